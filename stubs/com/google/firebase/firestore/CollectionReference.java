package com.google.firebase.firestore;

/** Stand-in for a Firestore collection. */
public final class CollectionReference {
    private final FirebaseFirestore db;
    private final String path;

    CollectionReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    /** The document of the given id. */
    public DocumentReference document(String id) {
        return new DocumentReference(db, path + "/" + id);
    }
}
