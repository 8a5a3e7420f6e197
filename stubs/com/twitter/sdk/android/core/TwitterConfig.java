// Stand-in for the Twitter kit (not served): the kit's settings.
package com.twitter.sdk.android.core;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.logging.Logger;

/**
 * Stores the Twitter kit's settings as given; the last argument is ignored.
 */
public class TwitterConfig {
    public final Context context;
    public final Logger logger;
    public final TwitterAuthConfig twitterAuthConfig;
    public final ExecutorService executorService;
    public final Boolean debug;

    public TwitterConfig(Context context, Logger logger, TwitterAuthConfig twitterAuthConfig, ExecutorService executorService, Boolean debug, Void unused) {
        this.context = context;
        this.logger = logger;
        this.twitterAuthConfig = twitterAuthConfig;
        this.executorService = executorService;
        this.debug = debug;
    }
}
