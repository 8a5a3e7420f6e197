// Stand-in for Firebase Crashlytics (not served): keeps keys, log lines and recorded exceptions in memory.
package com.google.firebase.crashlytics;

import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public final CrashlyticsCore core = new CrashlyticsCore();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void log(String message) {
        core.log(message);
    }

    public void recordException(Throwable throwable) {
        core.recordException(throwable);
    }

    public void setCustomKey(String key, String value) {
        core.setCustomKey(key, value);
    }
}
