// Stand-in for Cloud Firestore: a document store in this process's memory.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseFirestore {

    private static final FirebaseFirestore instance = new FirebaseFirestore();

    private final Map<String, Map<String, Map<String, Object>>> collections = new HashMap<>();

    public static FirebaseFirestore getInstance() {
        return instance;
    }

    /**
     * Returns a plain Query here; Firestore returns a CollectionReference.
     */
    public Query collection(String path) {
        return new Query(collections.computeIfAbsent(path, name -> new LinkedHashMap<>()));
    }
}
