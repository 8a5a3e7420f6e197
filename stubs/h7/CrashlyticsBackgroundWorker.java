// Stand-in for Firebase Crashlytics (not served): runs tasks one after another on a background thread.
package h7;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CrashlyticsBackgroundWorker {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void b(Runnable runnable) {
        executor.execute(runnable);
    }
}
