package video;

import android.media.MediaPlayer;
import android.view.TextureView;

/** A list of videos that share one player; each row draws into its own texture view. */
public class VideoAdapter {
    public MediaPlayer mediaPlayer;

    public static class ViewHolder {
        public final TextureView textureView;

        public ViewHolder(TextureView textureView) {
            this.textureView = textureView;
        }
    }
}
