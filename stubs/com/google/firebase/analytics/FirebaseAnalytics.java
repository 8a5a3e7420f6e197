// Stand-in for Firebase Analytics (not served): keeps logged events and user properties in memory and sends nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public final EventLog a = new EventLog();
    public final Map<String, String> userProperties = new HashMap<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void setUserProperty(String name, String value) {
        // Any name and value are stored as given; the library drops properties with invalid names
        // or over-long values.
        userProperties.put(name, value);
    }

    public static final class EventLog {
        public final List<String> names = new ArrayList<>();
        public final List<Bundle> parameters = new ArrayList<>();

        public synchronized void zzx(String name, Bundle params) {
            names.add(name);
            parameters.add(params);
        }
    }
}
