// Stand-in for Firebase Realtime Database (not served): one in-memory JSON tree per Firebase app; a path the tree lacks
// is read from the replacement backend's store under realtime/ (fed through POST /admin/documents/realtime/<path>).
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import app.network2.ApiSetup;
import app.remote.Request;

public class FirebaseDatabase {
    private static final Map<FirebaseApp, FirebaseDatabase> instances = new HashMap<>();

    /** The tree's root: maps, lists, strings, numbers and booleans, as parsed JSON. */
    public final Map<String, Object> root = new LinkedHashMap<>();

    public static synchronized FirebaseDatabase getInstance(FirebaseApp app) {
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

    /** The value under the slash-separated path: the tree's, else the backend's, else null. */
    public Object read(String path) {
        Object value = readTree(path);
        return value != null ? value : fetch(path);
    }

    /** The backend's document (or documents) at realtime/<path>, as parsed JSON; null when it has none. */
    public Object fetch(String path) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(ApiSetup.getBaseUrl() + "realtime/" + path).openConnection();
            if (connection.getResponseCode() != 200) {
                return null;
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return new Gson().fromJson(reader, Object.class);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public synchronized Object readTree(String path) {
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
