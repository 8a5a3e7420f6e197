// Stand-in for the Twitter kit's video controls (not served): the play/pause control of a video player.
package com.twitter.sdk.android.tweetui.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VideoControlView extends FrameLayout {
    public MediaPlayerControl player;

    public VideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updatePausePlay() {
        setContentDescription(player != null && player.isPlaying() ? "Pause" : "Play");
    }

    public interface MediaPlayerControl {
        void start();

        void pause();

        boolean isPlaying();
    }
}
