// Stand-in for Firebase Realtime Database (not served): one in-memory JSON tree per Firebase app; nothing is synced with a server.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import app.remote.Request;

public class FirebaseDatabase {
    private static final Map<q7.e_2, FirebaseDatabase> instances = new HashMap<>();

    /** The tree's root: maps, lists, strings, numbers and booleans, as parsed JSON. */
    public final Map<String, Object> root = new LinkedHashMap<>();

    public static synchronized FirebaseDatabase getInstance(q7.e_2 app) {
        FirebaseDatabase database = instances.get(app);
        if (database == null) {
            database = new FirebaseDatabase();
            instances.put(app, database);
        }
        return database;
    }

    public Request getReference(String path) {
        Objects.requireNonNull(path, "Can't pass null for argument 'pathString' in FirebaseDatabase.getReference()");
        if (path.matches(".*[.#$\\[\\]].*")) {
            throw new IllegalArgumentException("Invalid Firebase Database path: " + path);
        }
        return new Request(this, path);
    }

    /** The value stored under the slash-separated path, or null. */
    public synchronized Object read(String path) {
        Object node = root;
        for (String key : path.split("/")) {
            if (key.isEmpty()) {
                continue;
            }
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }
}
