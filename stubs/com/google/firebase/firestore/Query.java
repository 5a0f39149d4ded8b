/* Stand-in for Cloud Firestore (see FirebaseFirestore). */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    private final FirebaseFirestore firestore;
    private final String collection;
    private final List<Object[]> filters = new ArrayList<>();
    private String orderField;
    private Direction direction = Direction.ASCENDING;
    private long limit = -1;
    private DocumentSnapshot startAfter;

    Query(FirebaseFirestore firestore, String collection) {
        this.firestore = firestore;
        this.collection = collection;
    }

    private Query copy() {
        Query query = new Query(firestore, collection);
        query.filters.addAll(filters);
        query.orderField = orderField;
        query.direction = direction;
        query.limit = limit;
        query.startAfter = startAfter;
        return query;
    }

    public Query whereEqualTo(String field, Object value) {
        Query query = copy();
        query.filters.add(new Object[]{field, value});
        return query;
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        Query query = copy();
        query.orderField = field;
        query.direction = direction;
        return query;
    }

    public Query limit(long limit) {
        Query query = copy();
        query.limit = limit;
        return query;
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        Query query = copy();
        query.startAfter = snapshot;
        return query;
    }

    public Task<QuerySnapshot> get() {
        try {
            return Task.forResult(new QuerySnapshot(run()));
        } catch (Exception e) {
            return Task.forException(e);
        }
    }

    List<DocumentSnapshot> run() throws java.io.IOException {
        List<DocumentSnapshot> result = new ArrayList<>();
        for (DocumentSnapshot document : firestore.documents(collection)) {
            boolean match = true;
            for (Object[] filter : filters) {
                match &= equal(document.data.get((String) filter[0]), filter[1]);
            }
            if (match) {
                result.add(document);
            }
        }
        if (orderField != null) {
            Comparator<DocumentSnapshot> order = (a, b) -> compare(a.data.get(orderField), b.data.get(orderField));
            result.sort(direction == Direction.ASCENDING ? order : order.reversed());
        }
        if (startAfter != null) {
            // Finds the snapshot by id in these results; if absent, index stays -1 and all are
            // kept, whereas real Firestore starts after its order-field values.
            int index = -1;
            for (int i = 0; i < result.size(); i++) {
                if (result.get(i).getId().equals(startAfter.getId())) {
                    index = i;
                }
            }
            result = new ArrayList<>(result.subList(index + 1, result.size()));
        }
        if (limit >= 0 && result.size() > limit) {
            result = new ArrayList<>(result.subList(0, (int) limit));
        }
        return result;
    }

    private static boolean equal(JsonElement stored, Object value) {
        if (stored == null || stored.isJsonNull() || value == null) {
            return (stored == null || stored.isJsonNull()) && value == null;
        }
        if (!stored.isJsonPrimitive()) {
            return false;
        }
        JsonPrimitive primitive = stored.getAsJsonPrimitive();
        if (value instanceof Number && primitive.isNumber()) {
            return primitive.getAsDouble() == ((Number) value).doubleValue();
        }
        if (value instanceof Boolean && primitive.isBoolean()) {
            return primitive.getAsBoolean() == (Boolean) value;
        }
        // A string field also matches a value whose toString equals it, so "5" matches 5; real
        // Firestore never matches across types.
        return primitive.isString() && primitive.getAsString().equals(value.toString());
    }

    private static int compare(JsonElement a, JsonElement b) {
        if (a == null || b == null) {
            // Missing order fields sort first here; real Firestore drops such documents from an
            // ordered query.
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        JsonPrimitive pa = a.getAsJsonPrimitive();
        JsonPrimitive pb = b.getAsJsonPrimitive();
        if (pa.isNumber() && pb.isNumber()) {
            return Double.compare(pa.getAsDouble(), pb.getAsDouble());
        }
        return pa.getAsString().compareTo(pb.getAsString());
    }
}
