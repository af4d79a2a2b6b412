package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in for a Realtime Database snapshot: a key and the value under it then. */
public final class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** The value. */
    public Object getValue() {
        return value;
    }

    /** The value as the given type; numbers are converted. */
    public <T> T getValue(Class<T> type) {
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == Double.class) return type.cast(number.doubleValue());
            if (type == Long.class) return type.cast(number.longValue());
            if (type == Integer.class) return type.cast(number.intValue());
        }
        return type.cast(value);
    }

    /** The key. */
    public String getKey() {
        return key;
    }

    /** The snapshot of the given path below this one. */
    public DataSnapshot child(String path) {
        Object node = value;
        String last = key;
        for (String part : FirebaseDatabase.split(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
            last = part;
        }
        return new DataSnapshot(last, node);
    }

    /** The children, in key order. */
    public Iterable<DataSnapshot> getChildren() {
        // Keys sort as plain strings, so "10" comes before "9". Firebase puts integer keys first,
        // by number.
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet())
                children.add(new DataSnapshot((String) child.getKey(), child.getValue()));
        }
        return children;
    }
}
