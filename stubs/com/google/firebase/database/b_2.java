package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for a reference to a place in the Realtime Database. */
public final class b_2 {
    private final c_2 database;
    private final List<String> path;

    b_2(c_2 database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** The reference at the given path below this one. */
    public b_2 k(String child) {
        return new b_2(database, c_2.child(path, child));
    }

    /** A new child with a unique key that sorts after those pushed before it. */
    public b_2 n() {
        return k(database.pushKey());
    }

    /** The last part of the path, or null at the root. */
    public String l() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** Sets the value here. */
    public Task<Void> r(Object value) {
        database.set(c_2.write(path, value));
        return Task.forResult(null);
    }

    /** Sets each child path of the map to its value, as one change. */
    public Task<Void> t(Map<String, Object> children) {
        Map<List<String>, Object> writes = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : children.entrySet())
            writes.put(c_2.child(path, child.getKey()), child.getValue());
        database.set(writes);
        return Task.forResult(null);
    }

    /** Removes the value here. */
    public Task<Void> o() {
        return r(null);
    }

    /** Reads the value here. */
    public Task<a_2> d() {
        return Task.forResult(new a_2(l(), database.get(path)));
    }

    /** Runs the transaction on the value here; its result comes on the main thread. */
    public void p(h_2.b_2 handler) {
        a_2 snapshot;
        boolean committed;
        synchronized (database) {
            f_2 data = new f_2(database.get(path));
            committed = handler.doTransaction(data).success;
            if (committed) database.set(c_2.write(path, data.value));
            snapshot = new a_2(l(), database.get(path));
        }
        new Handler(Looper.getMainLooper()).post(() -> handler.onComplete(null, committed, snapshot));
    }

    /** Adds a value listener; it hears the value now and at each change. */
    public h2.h_2 c(h2.h_2 listener) {
        database.addListener(path, listener);
        return listener;
    }

    /** Adds a child listener; it hears each child now and each later change of a child. */
    public h2.a_2 a(h2.a_2 listener) {
        database.addListener(path, listener);
        return listener;
    }

    /** Removes a value listener. */
    public void i(h2.h_2 listener) {
        database.removeListener(path, listener);
    }

    /** Removes a child listener. */
    public void h(h2.a_2 listener) {
        database.removeListener(path, listener);
    }
}
