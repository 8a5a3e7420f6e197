// Stand-in for the Twitter kit (not served): a tweet view's helper, known here only as a type.
package com.twitter.sdk.android.tweetui;

public class a_2 {
}
