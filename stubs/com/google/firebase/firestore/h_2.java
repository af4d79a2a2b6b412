package com.google.firebase.firestore;

import java.util.Map;

/** Stand-in for a Firestore document snapshot. */
public final class h_2 {
    private final Map<String, Object> fields;

    h_2(Map<String, Object> fields) {
        this.fields = fields;
    }

    /** Whether the document exists. */
    public boolean b() {
        return fields != null;
    }

    /** The string field of the given name, or null. */
    public String i(String field) {
        return fields == null ? null : (String) fields.get(field);
    }
}
