// Stand-in for the Adjust attribution SDK (not served): its logger, writing to the Android log.
package com.adjust.sdk;

import android.util.Log;

public class Logger {
    public void warn(String message, Object... parameters) {
        Log.w("Adjust", String.format(message, parameters));
    }

    public void error(String message, Object... parameters) {
        Log.e("Adjust", String.format(message, parameters));
    }
}
