package app.support;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Short messages for the user (toasts) and lines for the debug log, tagged with the screen's class.
 */
public final class AppLog {

    public static void show(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void show(Context context, int stringResource) {
        Toast.makeText(context, stringResource, Toast.LENGTH_LONG).show();
    }

    public static void log(Context context, String message) {
        Log.d(context.getClass().getSimpleName(), String.valueOf(message));
    }

    public static void logError(Context context, String message) {
        Log.e(context.getClass().getSimpleName(), message);
    }
}
