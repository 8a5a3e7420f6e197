// Stand-in for Firebase Crashlytics (not served): custom keys, log lines and exceptions kept in memory.
package com.google.firebase.crashlytics.internal.common;

import android.util.Log;

import com.google.firebase.crashlytics.internal.metadata.KeysMap;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CrashlyticsCore {
    public final CrashlyticsController controller = new CrashlyticsController();
    public final Map<String, String> customKeys = new LinkedHashMap<>();
    public final List<String> logLines = new ArrayList<>();
    public final List<Throwable> recordedExceptions = new ArrayList<>();

    public synchronized void setCustomKey(String key, String value) {
        // The number of keys is not capped here, while the library keeps at most 64 custom keys.
        customKeys.put(KeysMap.sanitizeString(key, 1024), KeysMap.sanitizeString(value, 1024));
    }

    public synchronized void log(String message) {
        logLines.add(message);
    }

    public synchronized void recordException(Throwable throwable) {
        recordedExceptions.add(throwable);
        Log.w("Crashlytics", "Recorded exception", throwable);
    }
}
