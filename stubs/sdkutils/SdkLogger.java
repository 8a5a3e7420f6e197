// Stand-in for the Twitter kit (not served): the kit's logger, which logs from a minimum level on.
package sdkutils;

import android.util.Log;

public final class SdkLogger {
    private static final SdkLogger LOGGER = new SdkLogger(Log.INFO);

    private final int minimumLevel;

    private SdkLogger(int minimumLevel) {
        this.minimumLevel = minimumLevel;
    }

    public static SdkLogger getLogger() {
        return LOGGER;
    }

    public boolean isLoggable(int level) {
        return level >= minimumLevel;
    }
}
