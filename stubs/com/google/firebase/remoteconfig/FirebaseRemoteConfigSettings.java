package com.google.firebase.remoteconfig;

/** Stand-in for Firebase Remote Config's settings; the stand-in uses none. */
public final class FirebaseRemoteConfigSettings {
    private FirebaseRemoteConfigSettings() {}

    /** The settings' builder. */
    public static final class Builder {
        /** Builds the settings. */
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
