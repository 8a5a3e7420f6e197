// Stand-in for the Adjust attribution SDK (not served): the holder of the default instance.
package com.adjust.sdk;

public class Adjust {
    private static AdjustInstance defaultInstance;

    public static synchronized AdjustInstance getDefaultInstance() {
        if (defaultInstance == null) {
            defaultInstance = new AdjustInstance();
        }
        return defaultInstance;
    }
}
