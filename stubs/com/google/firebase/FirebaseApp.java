package com.google.firebase;

import android.content.Context;

/** Stand-in for Firebase's start-up: the in-memory stand-ins need none. */
public final class FirebaseApp {
    private FirebaseApp() {}

    public static void initializeApp(Context context) {
    }
}
