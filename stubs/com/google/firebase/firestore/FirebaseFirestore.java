package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Cloud Firestore: documents kept in memory for the process, by collection and id.
 */
public final class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    final Map<String, Map<String, Object>> documents = new HashMap<>();

    private FirebaseFirestore() {}

    /** The instance. */
    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    /** The collection of the given name. */
    public CollectionReference collection(String collection) {
        return new CollectionReference(this, collection);
    }
}
