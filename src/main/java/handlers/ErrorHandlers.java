package handlers;

import android.util.Log;

import rx.functions.Action1;

/** What a database query stream does with its error. */
public final class ErrorHandlers {
    /** Logs the error; the stream ends without its result. */
    public static final Action1<Throwable> DEFAULT = throwable -> Log.e("ErrorHandlers", "query failed", throwable);

    private ErrorHandlers() {
    }
}
