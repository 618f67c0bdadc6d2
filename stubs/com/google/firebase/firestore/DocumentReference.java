// Stand-in for Cloud Firestore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {

    private final Map<String, Map<String, Object>> documents;
    private final String id;

    DocumentReference(Map<String, Map<String, Object>> documents, String id) {
        this.documents = documents;
        this.id = id;
    }

    public void set(Map<String, Object> data) {
        documents.put(id, new HashMap<>(data));
    }

    public void update(String field, Object value) {
        documents.get(id).put(field, value);
    }

    /**
     * A missing document throws NullPointerException here; Firestore gives a snapshot whose
     * exists() is false.
     */
    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(id, documents.get(id)));
    }
}
