// Stand-in for the Twitter kit (not served): holds the view a tweet's link was tapped in.
package com.twitter.sdk.android.tweetui;

import android.view.View;

public class c_2 {
    public final View d;

    public c_2(View d) {
        this.d = d;
    }
}
