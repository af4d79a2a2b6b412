package com.google.android.gms.games;

import android.net.Uri;

/** Stand-in for a Play Games player; the local player has no picture. */
public class Player {
    private final String displayName;
    private final String playerId;

    Player(String displayName, String playerId) {
        this.displayName = displayName;
        this.playerId = playerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPlayerId() {
        return playerId;
    }

    public Uri getIconImageUri() {
        return null;
    }
}
