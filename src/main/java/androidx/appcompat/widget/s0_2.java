package androidx.appcompat.widget;

import android.util.Log;

/**
 * Logs a caught exception under a tag, the message prefixed with the given text.
 */
public class s0_2 {
    public static void a(String prefix, Throwable throwable, String tag) {
        Log.e(tag, prefix + throwable);
    }
}
