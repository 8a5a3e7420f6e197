// Stand-in for the Adjust attribution SDK (not served): its logger, writing to the Android log.
package c2;

import android.util.Log;

public class t_2 {
    private static final t_2 logger = new t_2();

    public static t_2 a() {
        return logger;
    }

    public void d(String message, Object... parameters) {
        Log.w("Adjust", String.format(message, parameters));
    }

    public void e(String message, Object... parameters) {
        Log.e("Adjust", String.format(message, parameters));
    }
}
