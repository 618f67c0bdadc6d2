// Stand-in for Cloud Firestore: a collection, and a query that really filters, sorts and limits it.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class Query {

    public enum Direction { ASCENDING, DESCENDING }

    private final Map<String, Map<String, Object>> documents;
    private Predicate<Map<String, Object>> filter = data -> true;
    private Comparator<Map<String, Object>> order = (a, b) -> 0;
    private long limit = Long.MAX_VALUE;

    Query(Map<String, Map<String, Object>> documents) {
        this.documents = documents;
    }

    public DocumentReference document(String id) {
        return new DocumentReference(documents, id);
    }

    /**
     * Changes and returns this query; Firestore's queries are immutable, and each call returns a
     * new one.
     */
    public Query whereEqualTo(String field, Object value) {
        filter = filter.and(data -> Objects.equals(data.get(field), value));
        return this;
    }

    public Query orderBy(String field, Direction direction) {
        // A document lacking the field can throw here; Firestore leaves it out.
        Comparator<Map<String, Object>> by = Comparator.comparing(data -> (Comparable<Object>) data.get(field));
        order = order.thenComparing(direction == Direction.ASCENDING ? by : by.reversed());
        return this;
    }

    public Query limit(long limit) {
        this.limit = limit;
        return this;
    }

    public Task<QuerySnapshot> get() {
        List<DocumentSnapshot> found = documents.entrySet().stream()
                .filter(document -> filter.test(document.getValue()))
                .sorted(Map.Entry.comparingByValue(order))
                .limit(limit)
                .map(document -> new DocumentSnapshot(document.getKey(), document.getValue()))
                .collect(Collectors.toList());
        return Tasks.forResult(new QuerySnapshot(found));
    }
}
