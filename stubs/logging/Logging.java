// Stand-in for the crash-report transport library's logger (not served): writes to the Android log.
package logging;

import android.util.Log;

public class Logging {
    public static String getTag(String tag) {
        return "TRuntime." + tag;
    }

    public static void debug(String tag, String format, Object arg) {
        Log.d(getTag(tag), String.format(format, arg));
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(getTag(tag), message, throwable);
    }
}
