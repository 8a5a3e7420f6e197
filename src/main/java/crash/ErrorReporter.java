package crash;

import c7.d_2;

/**
 * The app's crash reporter: log lines, events and non-fatal exceptions go to the crash-reporting SDK.
 */
public final class ErrorReporter {
    private static final ErrorReporter instance = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return instance;
    }

    public void log(String message) {
        d_2.a().b(message);
    }

    public void logEvent(String event) {
        log(event);
    }

    public void recordException(Throwable throwable) {
        d_2.a().c(throwable);
    }

    public void report(Throwable throwable) {
        recordException(throwable);
    }

    public void logException(Throwable throwable) {
        recordException(throwable);
    }
}
