package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Stand-in for the Firebase Realtime Database: one in-memory tree for the whole process, shared
 * by every client in it, so that a test can act as another player. Values are maps, strings,
 * booleans, Long for whole numbers and Double for the rest; an empty map is no value. Listeners
 * are called back on the main thread. '.info/connected' is true and '.info/serverTimeOffset' 0,
 * as for a client that is connected.
 */
public final class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** A listener and the path it watches. */
    private static final class Registration {
        final List<String> path;
        final Object listener;

        Registration(List<String> path, Object listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    private Object root = initialTree();
    private final List<Registration> registrations = new ArrayList<>();
    private long pushCount;

    private FirebaseDatabase() {}

    private static Object initialTree() {
        Map<String, Object> info = new TreeMap<>();
        info.put("connected", true);
        info.put("serverTimeOffset", 0L);
        Map<String, Object> tree = new TreeMap<>();
        tree.put(".info", info);
        return tree;
    }

    /** The instance. */
    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** The reference at the given path. */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, split(path));
    }

    /**
     * Unlike Firebase, which throws on a path holding '.', '#', '$', '[' or ']', this stub takes
     * any characters as they come.
     */
    static List<String> split(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) if (!part.isEmpty()) parts.add(part);
        return parts;
    }

    synchronized String pushKey() {
        // Firebase push IDs mix the time with random characters; here each key is a dash and a
        // zero-padded count, so the third push in a process gets -0000000000000000003.
        return String.format("-%019d", ++pushCount);
    }

    synchronized Object get(List<String> path) {
        return valueAt(root, path);
    }

    private static Object valueAt(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /** Writes each value at its path, as one change. A null value removes. */
    synchronized void set(Map<List<String>, Object> writes) {
        Object before = root;
        for (Map.Entry<List<String>, Object> write : writes.entrySet()) {
            root = with(root, write.getKey(), 0, normalize(write.getValue()));
        }
        for (Registration registration : registrations) notify(registration, before);
    }

    private static Object with(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) return value;
        // Keys sort here as plain strings, so '10' comes before '9', while Firebase sorts keys
        // that read as whole numbers by their numeric value.
        Map<String, Object> map = node instanceof Map ? new TreeMap<>(castMap(node)) : new TreeMap<>();
        Object child = with(map.get(path.get(index)), path, index + 1, value);
        if (child == null) map.remove(path.get(index));
        else map.put(path.get(index), child);
        return map.isEmpty() ? null : map;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object node) {
        return (Map<String, Object>) node;
    }

    static Object normalize(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new TreeMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(entry.getValue());
                if (child != null) map.put(String.valueOf(entry.getKey()), child);
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof Float || value instanceof Double) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) && !Double.isInfinite(d) ? (Object) (long) d : (Object) d;
        }
        if (value instanceof Number) return ((Number) value).longValue();
        return value;
    }

    synchronized void addListener(List<String> path, Object listener) {
        Registration registration = new Registration(path, listener);
        registrations.add(registration);
        notify(registration, null);
    }

    synchronized void removeListener(List<String> path, Object listener) {
        registrations.removeIf(r -> r.listener == listener && r.path.equals(path));
    }

    /** Tells the listener what changed at its path since the tree was before. */
    private void notify(Registration registration, Object before) {
        Object old = valueAt(before, registration.path);
        Object now = valueAt(root, registration.path);
        if (Objects.equals(old, now) && before != null) return;
        String key = registration.path.isEmpty() ? null : registration.path.get(registration.path.size() - 1);
        if (registration.listener instanceof ValueEventListener) {
            DataSnapshot snapshot = new DataSnapshot(key, now);
            post(registration, () -> ((ValueEventListener) registration.listener).onDataChange(snapshot));
            return;
        }
        // Only adds, changes and removals are reported, and previous keys follow string order;
        // unlike Firebase, onChildMoved is never called.
        ChildEventListener listener = (ChildEventListener) registration.listener;
        Map<String, Object> oldChildren = old instanceof Map ? castMap(old) : Collections.emptyMap();
        Map<String, Object> children = now instanceof Map ? castMap(now) : Collections.emptyMap();
        String previous = null;
        for (Map.Entry<String, Object> child : children.entrySet()) {
            DataSnapshot snapshot = new DataSnapshot(child.getKey(), child.getValue());
            String previousKey = previous;
            Object oldChild = oldChildren.get(child.getKey());
            if (oldChild == null) post(registration, () -> listener.onChildAdded(snapshot, previousKey));
            else if (!oldChild.equals(child.getValue()))
                post(registration, () -> listener.onChildChanged(snapshot, previousKey));
            previous = child.getKey();
        }
        for (Map.Entry<String, Object> child : oldChildren.entrySet()) {
            if (!children.containsKey(child.getKey())) {
                DataSnapshot snapshot = new DataSnapshot(child.getKey(), child.getValue());
                post(registration, () -> listener.onChildRemoved(snapshot));
            }
        }
    }

    /** Runs the call on the main thread, unless the listener is removed by then. */
    private void post(Registration registration, Runnable call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (this) {
                if (!registrations.contains(registration)) return;
            }
            call.run();
        });
    }

    static List<String> child(List<String> path, String child) {
        List<String> joined = new ArrayList<>(path);
        joined.addAll(split(child));
        return joined;
    }

    static Map<List<String>, Object> write(List<String> path, Object value) {
        Map<List<String>, Object> writes = new LinkedHashMap<>();
        writes.put(path, value);
        return writes;
    }
}
