package com.google.firebase.database;

/** Stand-in for the value a transaction reads and changes. */
public final class MutableData {
    Object value;

    MutableData(Object value) {
        this.value = value;
    }

    /** The value. */
    public Object getValue() {
        return value;
    }

    /** Sets the value. */
    public void setValue(Object value) {
        this.value = FirebaseDatabase.normalize(value);
    }
}
