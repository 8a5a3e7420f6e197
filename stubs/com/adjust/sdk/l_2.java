// Stand-in for the Adjust attribution SDK (not served): its utilities.
package com.adjust.sdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import c2.t_2;

public class l_2 {
    private static final ExecutorService background = Executors.newSingleThreadExecutor();

    public static void z(Runnable command) {
        background.execute(command);
    }

    public static boolean r(String attribute, String attributeType, String parameterName) {
        if (attribute == null) {
            t_2.a().e("%s parameter %s is missing", parameterName, attributeType);
            return false;
        }
        if (attribute.equals("")) {
            t_2.a().e("%s parameter %s is empty", parameterName, attributeType);
            return false;
        }
        return true;
    }
}
