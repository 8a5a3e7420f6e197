/*
 * Forwards media player errors to the video activity along with its video URL. It returns true so
 * the player treats the error as handled.
 */
package app.callbacks3;

import android.media.MediaPlayer;

import com.soltator.activities.VideoPlayActivity;

public final class VideoPlayErrorListener implements MediaPlayer.OnErrorListener {
  public final VideoPlayActivity activity;

  @Override
  public final boolean onError(MediaPlayer mp, int what, int extra) {
    VideoPlayActivity activity = this.activity;
    activity.onPlaybackError(activity.videoUrl);
    return true;
  }

  public VideoPlayErrorListener(VideoPlayActivity activity) {
    this.activity = activity;
  }
}
