/*
 * Runs the game loop on its own thread. Every 40th frame the loop adds a bubble, moves all bubbles
 * up at a speed that rises with the score, and draws each frame on the TextureView canvas. Taps on
 * the UI thread pop the topmost bubble under the finger for a point, and both threads synchronize
 * on the bubble list. When a bubble passes the top, the loop ends and posts the score to the
 * callback on the UI thread. Play starts only through restartGame; destroying the surface stops
 * the thread.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The easter-egg bubble game: bubbles rise from the bottom, a tap pops one for a point, and the
 * game is over when a bubble reaches the top.
 */
public class BubblesGameTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    public interface GameStatusCallback {
        void onGameOver(int gamePoints);
    }

    private static final long FRAME_MILLIS = 16L;

    /**
     * Each bubble is {x, y, radius}; y is the center and shrinks as the bubble rises.
     */
    private final List<float[]> bubbles = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private GameStatusCallback callback;
    private Thread gameThread;
    /**
     * Volatile because the loop thread reads it while the UI thread writes it, and the loop also
     * clears it on game over.
     */
    private volatile boolean running;
    private int gamePoints;

    public BubblesGameTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(255, 140, 0));
        setSurfaceTextureListener(this);
    }

    public void setGameStatusCallback(GameStatusCallback callback) {
        this.callback = callback;
    }

    /** Starts a new game from zero points. */
    public void restartGame() {
        // Interrupts any earlier loop before clearing the bubbles and starting a fresh thread at
        // zero points.
        stopGame();
        synchronized (bubbles) {
            bubbles.clear();
        }
        gamePoints = 0;
        running = true;
        gameThread = new Thread(this::runGame, "BubblesGame");
        gameThread.start();
    }

    private void stopGame() {
        running = false;
        // Interrupting is skipped when called on the game thread itself, since that would only set
        // its own interrupt flag.
        if (gameThread != null && gameThread != Thread.currentThread()) {
            gameThread.interrupt();
        }
        gameThread = null;
    }

    private void runGame() {
        long frame = 0;
        while (running) {
            // Speed is in pixels per frame: 4 at zero points, 6 at ten points, 8 at twenty.
            float speed = 4.0F + gamePoints / 5.0F;
            synchronized (bubbles) {
                // A new bubble comes every 40 frames, about 640 ms at 16 ms per frame plus draw
                // time. None appear until the view has a width.
                if (frame++ % 40 == 0 && getWidth() > 0) {
                    // The radius is a twelfth of the width, and x keeps the whole bubble inside:
                    // at 1200 pixels wide, the radius is 100 and x falls between 100 and 1100.
                    // Bubbles start one radius below the bottom edge so they rise into view.
                    float radius = getWidth() / 12.0F;
                    bubbles.add(new float[] {radius + random.nextFloat() * (getWidth() - 2 * radius), getHeight() + radius, radius});
                }
                for (float[] bubble : bubbles) {
                    bubble[1] -= speed;
                    // Game over once a bubble's lower edge (y + radius) passes above the top. The
                    // current frame is still drawn before the loop exits.
                    if (bubble[1] + bubble[2] < 0) {
                        running = false;
                    }
                }
            }
            drawFrame();
            try {
                Thread.sleep(FRAME_MILLIS);
            } catch (InterruptedException e) {
                // An interrupt from stopGame ends the thread without reporting game over.
                return;
            }
        }
        // Copied to a local, so the posted runnable reports this game's final score even if a
        // restart resets gamePoints.
        int points = gamePoints;
        post(() -> {
            if (callback != null) {
                callback.onGameOver(points);
            }
        });
    }

    private void drawFrame() {
        Canvas canvas = lockCanvas();
        if (canvas == null) {
            return;
        }
        // Clears to transparent so the previous frame's bubbles don't stay on screen.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        synchronized (bubbles) {
            for (float[] bubble : bubbles) {
                canvas.drawCircle(bubble[0], bubble[1], bubble[2], paint);
            }
        }
        unlockCanvasAndPost(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!running || event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return super.onTouchEvent(event);
        }
        synchronized (bubbles) {
            // The search runs from the newest bubble back, so where bubbles overlap, the one drawn
            // last (on top) pops. At most one bubble pops per tap.
            for (int i = bubbles.size() - 1; i >= 0; i--) {
                float[] bubble = bubbles.get(i);
                // A hit is a tap within one radius of the center.
                if (Math.hypot(event.getX() - bubble[0], event.getY() - bubble[1]) <= bubble[2]) {
                    bubbles.remove(i);
                    gamePoints++;
                    break;
                }
            }
        }
        // Down events are consumed while running, misses included.
        return true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Stops the loop when the surface goes away. Returning true lets the texture be released.
        stopGame();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
