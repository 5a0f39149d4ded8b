/*
 * Stand-in for Cloud Firestore, the app's content server (Firebase is not served by the
 * registries). Documents live in memory, loaded from one JSON file per collection
 * (<collection>.json: an array of objects, each with its document "id") in the folder named by
 * the "firestore.data" system property (default stubs/firestore). In string values "{cdn}" stands
 * for the CDN base ("cdn.base" property, default stubs/cdn, a folder on this machine). Queries
 * run for real: equality filters, order, limit and paging after a snapshot.
 */
package com.google.firebase.firestore;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;
    private final Map<String, List<DocumentSnapshot>> collections = new HashMap<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    synchronized List<DocumentSnapshot> documents(String collection) throws IOException {
        List<DocumentSnapshot> documents = collections.get(collection);
        if (documents == null) {
            documents = new ArrayList<>();
            File file = new File(System.getProperty("firestore.data", "stubs/firestore"), collection + ".json");
            if (file.exists()) {
                String cdn = System.getProperty("cdn.base", "stubs/cdn");
                if (!cdn.contains("://")) {
                    cdn = new File(cdn).getAbsoluteFile().toURI().toString();
                }
                cdn = cdn.endsWith("/") ? cdn.substring(0, cdn.length() - 1) : cdn;
                String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                        .replace("{cdn}", cdn);
                JsonArray array = JsonParser.parseString(text).getAsJsonArray();
                for (JsonElement element : array) {
                    JsonObject data = element.getAsJsonObject();
                    // The id stays among the fields, so queries and toObject see it, unlike real
                    // documents.
                    documents.add(new DocumentSnapshot(data.get("id").getAsString(), data));
                }
            }
            // Each file is read once, so later edits to it are not seen.
            collections.put(collection, documents);
        }
        return documents;
    }
}
