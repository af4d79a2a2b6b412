package com.google.android.gms.games;

import android.content.Context;

/** Stand-in for the Play Games SDK's start-up: there is nothing to set up here. */
public final class PlayGamesSdk {
    private PlayGamesSdk() {}

    public static void initialize(Context context) {
    }
}
