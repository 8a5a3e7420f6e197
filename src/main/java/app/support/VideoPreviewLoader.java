/*
 * Shows a looping preview of a cached video. It puts a thumbnail of the cached file on the
 * ImageView, makes the TextureView visible, and starts playback on the given MediaPlayer once the
 * view's surface texture exists. Starting is handed to a VideoPreparedListener in mode 0, which
 * sizes and fades in the view. Any exception during setup is swallowed, leaving whatever was
 * already shown.
 */
package app.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import labels.PreferenceKeys;

public class VideoPreviewLoader {

    public static void showVideoPreview(final MediaPlayer mediaPlayer, final Context context, final String url, final TextureView mView, final ImageView mPreview) {
        try{
            final String path = PreferenceKeys.getFileCache(context).getPath(url);
            final Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
            // createVideoThumbnail can return null, which leaves the preview image unchanged.
            if (thumbnail != null){
                mPreview.setImageBitmap(thumbnail);
            }
            mView.setVisibility(View.VISIBLE);
            mView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                private Surface mSurface;

                @Override
                public void onSurfaceTextureAvailable(final SurfaceTexture surface, final int width, final int height) {
                    try {
                        // reset lets the same player be reused each time a new surface texture
                        // becomes available.
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(context, Uri.parse(path));
                        // A Surface left from an earlier texture is released before the new one is
                        // wrapped, so only one Surface is held at a time.
                        if (mSurface != null) {
                            mSurface.release();
                        }
                        mSurface = new Surface(surface);
                        mediaPlayer.setSurface(mSurface);
                        mediaPlayer.setLooping(true);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new VideoPreparedListener(mView, mediaPlayer));
                    } catch (Exception ignore){}
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // Nulling after release keeps the next onSurfaceTextureAvailable from
                    // releasing the same Surface again.
                    if (mSurface != null) {
                        mSurface.release();
                        mSurface = null;
                    }
                    // Returning true lets the TextureView release the SurfaceTexture itself.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            });
        } catch (Exception ignore) {}
    }
}
