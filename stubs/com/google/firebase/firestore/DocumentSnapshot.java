/* Stand-in for Cloud Firestore (see FirebaseFirestore). */
package com.google.firebase.firestore;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DocumentSnapshot {
    private static final Gson GSON = new Gson();
    private final String id;
    final JsonObject data;

    DocumentSnapshot(String id, JsonObject data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    /**
     * Always true here; real snapshots of a missing document return false.
     */
    public boolean exists() {
        return true;
    }

    /** The document's fields mapped onto a class's fields of the same names. */
    public <T> T toObject(Class<T> type) {
        return GSON.fromJson(data, type);
    }

    public String getString(String field) {
        JsonElement value = data.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    public Long getLong(String field) {
        JsonElement value = data.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsLong();
    }
}
