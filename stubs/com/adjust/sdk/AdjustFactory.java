// Stand-in for the Adjust attribution SDK (not served): hands out its one logger.
package com.adjust.sdk;

public class AdjustFactory {
    private static final Logger logger = new Logger();

    public static Logger getLogger() {
        return logger;
    }
}
