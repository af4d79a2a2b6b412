package com.google.firebase.firestore;

import java.util.Map;

/** Stand-in for a Firestore document snapshot. */
public final class DocumentSnapshot {
    private final Map<String, Object> fields;

    DocumentSnapshot(Map<String, Object> fields) {
        this.fields = fields;
    }

    /** Whether the document exists. */
    public boolean exists() {
        return fields != null;
    }

    /** The string field of the given name, or null. */
    public String getString(String field) {
        return fields == null ? null : (String) fields.get(field);
    }
}
