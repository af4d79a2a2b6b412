package com.google.firebase.database;

/** Stand-in for the Realtime Database's transactions. */
public final class Transaction {
    private Transaction() {}

    /** What a transaction's handler does with the value. */
    public interface Handler {
        Result doTransaction(MutableData currentData);

        void onComplete(DatabaseError error, boolean committed, DataSnapshot snapshot);
    }

    /** A transaction's outcome: write the data, or abort. */
    public static final class Result {
        final boolean success;

        private Result(boolean success) {
            this.success = success;
        }
    }

    /** Aborts the transaction. */
    public static Result abort() {
        return new Result(false);
    }

    /** Writes the data. */
    public static Result success(MutableData data) {
        // The argument is unused. The handler's own data is what gets written.
        return new Result(true);
    }
}
