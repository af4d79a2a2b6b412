package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config: no server, so the values are those set as defaults, and a
 * key with no value reads 0.
 */
public final class a_2 {
    private static final a_2 INSTANCE = new a_2();
    private final Map<String, Object> values = new HashMap<>();

    private a_2() {}

    /** The instance. */
    public static a_2 i() {
        return INSTANCE;
    }

    /** Sets the fetch settings. */
    public Task<Void> r(x3.i_2 settings) {
        return Task.forResult(null);
    }

    /** Sets the values that keys read until a fetch brings others. */
    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        values.putAll(defaults);
        return Task.forResult(null);
    }

    /** Fetches and activates the values: here the defaults are already active. */
    public Task<Boolean> h() {
        return Task.forResult(true);
    }

    /** The value of the key as a long. */
    public synchronized long k(String key) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }
}
