// Stand-in for Firebase Remote Config (not served): fetches nothing; it keeps its settings, the defaults resource and the values it holds.
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.c_2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    public final Executor c = Executors.newSingleThreadExecutor();
    public final c_2 g = new c_2(c);
    public FirebaseRemoteConfigSettings settings;
    public int defaultsResourceId;
    public boolean activated;
    public final Map<String, String> fetchedValues = new HashMap<>();
    public final Map<String, String> activatedValues = new HashMap<>();
    public final Map<String, String> defaultValues = new HashMap<>();
    public long lastFetchTimeMillis;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void d(int defaultsResourceId) {
        // Only the id is kept; the resource's XML is never read into defaultValues, unlike the
        // library's setDefaults.
        this.defaultsResourceId = defaultsResourceId;
    }

    /** Activates the fetched values. */
    public synchronized void a() {
        // Fetched values are merged over the active ones, so a key absent from the fetch keeps its
        // old value, whereas the library replaces the whole active set.
        activatedValues.putAll(fetchedValues);
        activated = true;
    }

    /** With no server the fetch keeps the values it has; it is only timed, and a fetch inside the cache period is skipped. */
    public Task<Void> fetch(final long cacheExpirationSeconds) {
        return Tasks.call(c, () -> {
            long now = System.currentTimeMillis();
            if (now - lastFetchTimeMillis >= cacheExpirationSeconds * 1000) {
                lastFetchTimeMillis = now;
            }
            return null;
        });
    }

    public synchronized long getLong(String key) {
        String value = getValue(key, "Long");
        try {
            return value == null ? 0L : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            Log.w("FirebaseRemoteConfig", "Value of " + key + " is not a Long: " + value);
            return 0L;
        }
    }

    public synchronized String getString(String key) {
        String value = getValue(key, "String");
        return value == null ? "" : value;
    }

    private String getValue(String key, String type) {
        String value = activatedValues.get(key);
        if (value == null) {
            value = defaultValues.get(key);
        }
        if (value == null) {
            Log.w("FirebaseRemoteConfig", "No value of type '" + type + "' exists for parameter key '" + key + "'.");
        }
        return value;
    }
}
