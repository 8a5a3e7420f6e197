/*
 * Starts playback once a MediaPlayer is prepared, in one of two modes fixed by the constructor.
 * The controller/holder constructor sets mode 1, which scales the holder's TextureView to the
 * video size, fades it in over 500 ms and starts the adapter's player. The TextureView/player
 * constructor sets mode 0, which scales that view, fades it in with the default duration and
 * starts the stored player.
 */
package app.support;

import android.media.MediaPlayer;
import android.view.TextureView;

import com.soltator.activities.VideoPlayActivity;

import java.util.Objects;

import video.VideoAdapter;
import video.VideoItemController;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final int mode;
    public final Object first;
    /**
     * Held as Object and cast back by mode in onPrepared, so each mode relies on the pairing its
     * constructor stores.
     */
    public final Object second;

    public VideoPreparedListener(final VideoItemController controller, final VideoAdapter.ViewHolder holder) {
        this.mode = 1;
        this.first = controller;
        this.second = holder;
    }

    public VideoPreparedListener(final TextureView mediaView, final MediaPlayer mediaPlayer) {
        this.mode = 0;
        this.first = mediaView;
        this.second = mediaPlayer;
    }

    @Override
    public final void onPrepared(final MediaPlayer mediaPlayer) {
        switch (this.mode) {
            default: {
                final VideoItemController controller = (VideoItemController) this.first;
                final VideoAdapter.ViewHolder holder = (VideoAdapter.ViewHolder) this.second;
                Objects.requireNonNull(controller);
                VideoPlayActivity.scaleToVideo(holder.textureView, mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight(), true);
                holder.textureView.animate().setDuration(500L).alpha(1.0f).start();
                // Starts the player held by the controller's adapter, while the video size above
                // comes from the player passed to onPrepared.
                controller.adapter.mediaPlayer.start();
                return;
            }
            case 0: {
                final TextureView textureView = (TextureView) this.first;
                final MediaPlayer mediaPlayer2 = (MediaPlayer) this.second;
                VideoPlayActivity.scaleToVideo(textureView, mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight(), true);
                textureView.animate().alpha(1.0f).start();
                mediaPlayer2.start();
                return;
            }
        }
    }
}
