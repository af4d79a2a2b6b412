package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for a reference to a place in the Realtime Database. */
public final class DatabaseReference {
    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** The reference at the given path below this one. */
    public DatabaseReference child(String child) {
        return new DatabaseReference(database, FirebaseDatabase.child(path, child));
    }

    /** A new child with a unique key that sorts after those pushed before it. */
    public DatabaseReference push() {
        // Keys here are a counter padded to 19 digits, not time-based as in Firebase.
        return child(database.pushKey());
    }

    /** The last part of the path, or null at the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** Sets the value here. */
    public Task<Void> setValue(Object value) {
        database.set(FirebaseDatabase.write(path, value));
        return Task.forResult(null);
    }

    /** Sets each child path of the map to its value, as one change. */
    public Task<Void> updateChildren(Map<String, Object> children) {
        Map<List<String>, Object> writes = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : children.entrySet())
            writes.put(FirebaseDatabase.child(path, child.getKey()), child.getValue());
        database.set(writes);
        return Task.forResult(null);
    }

    /** Removes the value here. */
    public Task<Void> removeValue() {
        return setValue(null);
    }

    /** Reads the value here. */
    public Task<DataSnapshot> get() {
        return Task.forResult(new DataSnapshot(getKey(), database.get(path)));
    }

    /** Runs the transaction on the value here; its result comes on the main thread. */
    public void runTransaction(Transaction.Handler handler) {
        DataSnapshot snapshot;
        boolean committed;
        synchronized (database) {
            MutableData data = new MutableData(database.get(path));
            committed = handler.doTransaction(data).success;
            if (committed) database.set(FirebaseDatabase.write(path, data.value));
            snapshot = new DataSnapshot(getKey(), database.get(path));
        }
        new Handler(Looper.getMainLooper()).post(() -> handler.onComplete(null, committed, snapshot));
    }

    /** Adds a value listener; it hears the value now and at each change. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    /** Adds a child listener; it hears each child now and each later change of a child. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    /** Removes a value listener. */
    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(path, listener);
    }

    /** Removes a child listener. */
    public void removeEventListener(ChildEventListener listener) {
        database.removeListener(path, listener);
    }
}
