package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config: no server, so the values are those set as defaults, and a
 * key with no value reads 0.
 */
public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Map<String, Object> values = new HashMap<>();

    private FirebaseRemoteConfig() {}

    /** The instance. */
    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Sets the fetch settings. */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Task.forResult(null);
    }

    /** Sets the values that keys read until a fetch brings others. */
    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        values.putAll(defaults);
        return Task.forResult(null);
    }

    /** Fetches and activates the values: here the defaults are already active. */
    public Task<Boolean> fetchAndActivate() {
        return Task.forResult(true);
    }

    /** The value of the key as a long. */
    public synchronized long getLong(String key) {
        Object value = values.get(key);
        // A string default reads 0 here, while Firebase parses a numeric string as a long.
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }
}
