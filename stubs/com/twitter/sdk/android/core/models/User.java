// Stand-in for the Twitter kit (not served): a Twitter user.
package com.twitter.sdk.android.core.models;

public class User {
    public final String profileImageUrlHttps;

    public User(String profileImageUrlHttps) {
        this.profileImageUrlHttps = profileImageUrlHttps;
    }
}
