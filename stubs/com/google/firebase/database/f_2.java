package com.google.firebase.database;

/** Stand-in for the value a transaction reads and changes. */
public final class f_2 {
    Object value;

    f_2(Object value) {
        this.value = value;
    }

    /** The value. */
    public Object b() {
        return value;
    }

    /** Sets the value. */
    public void c(Object value) {
        this.value = c_2.normalize(value);
    }
}
