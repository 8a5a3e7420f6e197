// Stand-in for the Twitter kit's video view (not served): the platform video view as the controls' player.
package com.twitter.sdk.android.tweetui.internal;

import android.content.Context;
import android.util.AttributeSet;

public class VideoView extends android.widget.VideoView implements VideoControlView.MediaPlayerControl {
    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
