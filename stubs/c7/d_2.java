// Stand-in for Firebase Crashlytics (not served): keeps keys, log lines and recorded exceptions in memory.
package c7;

import h7.CrashlyticsCore;

public class d_2 {
    private static final d_2 instance = new d_2();

    public final CrashlyticsCore a = new CrashlyticsCore();

    public static d_2 a() {
        return instance;
    }

    public void b(String message) {
        a.log(message);
    }

    public void c(Throwable throwable) {
        a.recordException(throwable);
    }
}
