// Stand-in for Firebase Crashlytics (not served): runs tasks one after another on a background thread.
package com.google.firebase.crashlytics.internal.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CrashlyticsBackgroundWorker {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void submit(Runnable runnable) {
        executor.execute(runnable);
    }
}
