// Stand-in for the Twitter kit (not served): a posted tweet.
package com.twitter.sdk.android.core.models;

public class Tweet {
}
