package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for a Firestore document. */
public final class DocumentReference {
    private final FirebaseFirestore db;
    private final String path;

    DocumentReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    /** Reads the document. */
    public Task<DocumentSnapshot> get() {
        synchronized (db) {
            Map<String, Object> fields = db.documents.get(path);
            return Task.forResult(new DocumentSnapshot(fields == null ? null : new HashMap<>(fields)));
        }
    }

    /** Replaces the document's fields. */
    public Task<Void> set(Map<String, Object> fields) {
        synchronized (db) {
            // Any field value is kept unchecked; Firestore throws on types it cannot store.
            db.documents.put(path, new HashMap<>(fields));
        }
        return Task.forResult(null);
    }
}
