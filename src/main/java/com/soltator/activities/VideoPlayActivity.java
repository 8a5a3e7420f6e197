/*
 * Plays a remote video through a MediaPlayer that draws into a TextureView. Setup waits for the
 * texture's surface. onSurfaceTextureAvailable creates the player, a Surface wrapping the texture,
 * the error and prepared listeners and the MediaController, then prepares asynchronously.
 * VideoPreparedListener gets the view and player for when preparation ends, and the error listener
 * gets this activity. A data-source failure goes straight to onPlaybackError, which tries an
 * external viewer and finishes. onPause pauses playback, and onDestroy hides the controls and
 * releases the player and then the surface.
 */
package com.soltator.activities;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Surface;
import android.view.TextureView;
import android.widget.MediaController;

import androidx.appcompat.app.AppCompatActivity;

import app.actions.ClickHandler;
import app.callbacks3.VideoPlayErrorListener;
import app.support.VideoPreparedListener;

import java.io.IOException;

import soltator.web.app.R;

/**
 * Plays the video at the URL in the EXTRA_NAME_VIDEO_URL extra full screen, with play/pause
 * controls shown on a tap. A video that can't be played is handed to another app.
 */
public class VideoPlayActivity extends AppCompatActivity implements TextureView.SurfaceTextureListener {

    /**
     * Intent extra key for the video URL. Without it the screen closes as soon as the surface is
     * ready.
     */
    public static final String EXTRA_NAME_VIDEO_URL = "EXTRA_NAME_VIDEO_URL";

    public String videoUrl;
    public MediaController mediaController;
    public MediaPlayer mediaPlayer;
    public TextureView textureView;
    /**
     * Wraps the TextureView's SurfaceTexture for the player and is kept so onDestroy can release
     * it.
     */
    private Surface videoSurface;

    /**
     * Sizes the view's content to the video's aspect ratio around the view's centre: with crop the
     * video fills the view and its overflow is cut off, else it fits inside the view.
     */
    public static void scaleToVideo(TextureView view, int videoWidth, int videoHeight, boolean crop) {
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        // Any zero size leaves the current transform unchanged, for example a view not yet laid
        // out or a player that does not yet report a video size.
        if (videoWidth <= 0 || videoHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        float widthRatio = (float) viewWidth / videoWidth;
        float heightRatio = (float) viewHeight / videoHeight;
        // Example: view 1080x1920, video 1920x1080. widthRatio is 0.5625 and heightRatio about
        // 1.7778. Crop takes 1.7778, giving a 3413x1920 frame with its sides cut off. Fit takes
        // 0.5625, giving 1080x607.5 centred.
        float scale = crop ? Math.max(widthRatio, heightRatio) : Math.min(widthRatio, heightRatio);
        Matrix matrix = new Matrix();
        // The texture is first stretched over the whole view; this brings it back to the video's shape.
        matrix.setScale(videoWidth * scale / viewWidth, videoHeight * scale / viewHeight, viewWidth / 2f, viewHeight / 2f);
        view.setTransform(matrix);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        videoUrl = getIntent().getStringExtra(EXTRA_NAME_VIDEO_URL);
        textureView = findViewById(R.id.video_view);
        textureView.setSurfaceTextureListener(this);
        textureView.setOnClickListener(new ClickHandler(this));
    }

    /** Opens the video in another app (a browser or player) and closes this screen. */
    public void onPlaybackError(String url) {
        if (url != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The viewer starts only when some app can handle the URL, which avoids
            // ActivityNotFoundException; the screen closes either way.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }
        finish();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // With no URL there is nothing to play, so the screen closes before any player or surface
        // is created.
        if (videoUrl == null) {
            finish();
            return;
        }
        mediaPlayer = new MediaPlayer();
        videoSurface = new Surface(surface);
        mediaPlayer.setSurface(videoSurface);
        mediaPlayer.setOnErrorListener(new VideoPlayErrorListener(this));
        // Both listeners are set before prepareAsync so the prepared and error callbacks cannot be
        // missed.
        mediaPlayer.setOnPreparedListener(new VideoPreparedListener(textureView, mediaPlayer));
        mediaController = new MediaController(this);
        mediaController.setMediaPlayer(new PlayerControl(mediaPlayer));
        mediaController.setAnchorView(findViewById(R.id.video_container));
        try {
            mediaPlayer.setDataSource(this, Uri.parse(videoUrl));
            // prepareAsync returns at once; the rest happens in the prepared or error listener.
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException e) {
            // setDataSource fails with IllegalArgumentException for an unusable URI or IOException
            // when the source cannot be opened. Either way the URL is handed to another app.
            onPlaybackError(videoUrl);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (mediaPlayer != null) {
            // Refits in crop mode using the player's reported size. Before the size is known it is
            // 0, and scaleToVideo leaves the view alone.
            scaleToVideo(textureView, mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight(), true);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is not released here, so playback can be resumed from the controls after
        // returning.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onDestroy() {
        // The controls' window is hidden before the player it drives is released.
        if (mediaController != null) {
            mediaController.hide();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulled so that later guards, such as a size change or onPause, skip the released
            // player.
            mediaPlayer = null;
        }
        if (videoSurface != null) {
            videoSurface.release();
            videoSurface = null;
        }
        super.onDestroy();
    }

    /** The controls' view of the player. */
    public static final class PlayerControl implements MediaController.MediaPlayerControl {
        /**
         * Adapts the MediaPlayer to MediaController. Playback calls forward directly, buffering is
         * always reported as 0, and pause and both seek directions are always allowed.
         */
        private final MediaPlayer player;

        PlayerControl(MediaPlayer player) {
            this.player = player;
        }

        @Override public void start() { player.start(); }
        @Override public void pause() { player.pause(); }
        @Override public int getDuration() { return player.getDuration(); }
        @Override public int getCurrentPosition() { return player.getCurrentPosition(); }
        @Override public void seekTo(int position) { player.seekTo(position); }
        @Override public boolean isPlaying() { return player.isPlaying(); }
        @Override public int getBufferPercentage() { return 0; }
        @Override public boolean canPause() { return true; }
        @Override public boolean canSeekBackward() { return true; }
        @Override public boolean canSeekForward() { return true; }
        @Override public int getAudioSessionId() { return player.getAudioSessionId(); }
    }
}
