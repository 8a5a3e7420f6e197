// Stand-in for the Twitter kit (not served): the kit's one instance and its settings.
package com.twitter.sdk.android.core;

public class Twitter {
    public static Twitter instance;

    public final TwitterConfig config;

    public Twitter(TwitterConfig config) {
        this.config = config;
    }
}
