package com.google.firebase.database;

/** Stand-in for the Realtime Database's transactions. */
public final class h_2 {
    private h_2() {}

    /** What a transaction's handler does with the value. */
    public interface b_2 {
        c_2 doTransaction(f_2 currentData);

        void onComplete(h2.b_2 error, boolean committed, a_2 snapshot);
    }

    /** A transaction's outcome: write the data, or abort. */
    public static final class c_2 {
        final boolean success;

        private c_2(boolean success) {
            this.success = success;
        }
    }

    /** Aborts the transaction. */
    public static c_2 a() {
        return new c_2(false);
    }

    /** Writes the data. */
    public static c_2 b(f_2 data) {
        return new c_2(true);
    }
}
