// Stand-in for the Adjust attribution SDK (not served): its utilities.
package com.adjust.sdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs commands in turn on one background thread; null or empty parameters log an error and fail.
 */
public class Util {
    private static final ExecutorService background = Executors.newSingleThreadExecutor();

    public static void runInBackground(Runnable command) {
        background.execute(command);
    }

    public static boolean isValidParameter(String attribute, String attributeType, String parameterName) {
        if (attribute == null) {
            AdjustFactory.getLogger().error("%s parameter %s is missing", parameterName, attributeType);
            return false;
        }
        if (attribute.equals("")) {
            AdjustFactory.getLogger().error("%s parameter %s is empty", parameterName, attributeType);
            return false;
        }
        return true;
    }
}
