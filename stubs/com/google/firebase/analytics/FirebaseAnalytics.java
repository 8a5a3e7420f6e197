// Stand-in for Firebase Analytics (not served): keeps logged events in memory and sends nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public final EventLog a = new EventLog();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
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
