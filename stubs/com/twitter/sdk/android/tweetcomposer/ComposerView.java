// Stand-in for the Twitter kit (not served): the tweet composer's view.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ComposerView extends LinearLayout {
    public ComposerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
