// Stand-in for Firebase Remote Config (not served): fetches nothing; it keeps its settings and the defaults resource.
package com.google.firebase.remoteconfig;

import com.google.firebase.remoteconfig.internal.c_2;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import m9.g_2;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    public final Executor c = Executors.newSingleThreadExecutor();
    public final c_2 g = new c_2(c);
    public g_2 settings;
    public int defaultsResourceId;
    public boolean activated;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void d(int defaultsResourceId) {
        this.defaultsResourceId = defaultsResourceId;
    }

    public void a() {
        activated = true;
    }
}
