package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in for a Realtime Database snapshot: a key and the value under it then. */
public final class a_2 {
    private final String key;
    private final Object value;

    a_2(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** The value. */
    public Object g() {
        return value;
    }

    /** The value as the given type; numbers are converted. */
    public <T> T h(Class<T> type) {
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == Double.class) return type.cast(number.doubleValue());
            if (type == Long.class) return type.cast(number.longValue());
            if (type == Integer.class) return type.cast(number.intValue());
        }
        return type.cast(value);
    }

    /** The key. */
    public String e() {
        return key;
    }

    /** The snapshot of the given path below this one. */
    public a_2 b(String path) {
        Object node = value;
        String last = key;
        for (String part : c_2.split(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
            last = part;
        }
        return new a_2(last, node);
    }

    /** The children, in key order. */
    public Iterable<a_2> d() {
        List<a_2> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet())
                children.add(new a_2((String) child.getKey(), child.getValue()));
        }
        return children;
    }
}
