// Stand-in for the Twitter kit (not served): a tweet's view, with the listener that may take over tapped links.
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.clicklisteners.UrlClickListener;

public class BaseTweetView extends LinearLayout {
    public UrlClickListener d;

    public BaseTweetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
