package androidx.appcompat.widget;

import android.util.Log;

/**
 * Logs a caught exception under a tag, the message prefixed with the given text.
 */
public class ExceptionLog {
    public static void log(String prefix, Throwable throwable, String tag) {
        Log.e(tag, prefix + throwable);
    }
}
