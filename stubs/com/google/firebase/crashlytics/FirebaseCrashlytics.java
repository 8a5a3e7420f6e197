// Stand-in for Firebase Crashlytics (not served): keeps keys, log lines and recorded exceptions in memory.
package com.google.firebase.crashlytics;

import h7.CrashlyticsCore;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public final CrashlyticsCore a = new CrashlyticsCore();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void log(String message) {
        a.log(message);
    }

    public void recordException(Throwable throwable) {
        a.recordException(throwable);
    }

    public void setCustomKey(String key, String value) {
        a.c(key, value);
    }
}
