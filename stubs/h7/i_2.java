// Stand-in for Firebase Crashlytics (not served): the user metadata, with the user id and the worker that stores it.
package h7;

import java.util.concurrent.atomic.AtomicMarkableReference;

public class i_2 {
    public final CrashlyticsBackgroundWorker b = new CrashlyticsBackgroundWorker();
    public final AtomicMarkableReference<String> f = new AtomicMarkableReference<>(null, false);
    public String storedUserId;
}
