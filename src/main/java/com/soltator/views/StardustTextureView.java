/*
 * Draws STAR_COUNT white dots at fixed random polar positions inside an ellipse, onto this view's
 * own transparent surface. Three animators trigger redraws. twinkle loops forever and sets each
 * dot's alpha from its phase. move eases the centre and radii from their current values to a
 * target. resize eases a shared scale toward 0 or 1. Each of them calls draw(), which does nothing
 * until the surface is available; twinkle starts when the surface appears and is cancelled when it
 * is destroyed.
 */
package com.soltator.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import java.util.Random;

/**
 * A cloud of twinkling specks of light over an oval. The cloud glides to another place and size
 * (moveTo), gathers into a point (shrink) or opens out again (expand).
 */
public class StardustTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    private static final int STAR_COUNT = 120;
    /**
     * Length of both the move and the resize animation, in milliseconds.
     */
    private static final long MOVE_DURATION = 600L;

    private final float[] starAngle = new float[STAR_COUNT];
    /**
     * Square root of a uniform value in 0..1, so dots spread evenly over the ellipse's area
     * instead of crowding its centre; for example, half of all dots land within 0.71 (√0.5) of the
     * radius.
     */
    private final float[] starDistance = new float[STAR_COUNT];
    /**
     * Offset into the twinkle cycle, so that the dots brighten at different moments.
     */
    private final float[] starPhase = new float[STAR_COUNT];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator twinkle = ValueAnimator.ofFloat(0f, 1f);

    /**
     * Current ellipse in this view's pixels; scale multiplies both radii, with 1 fully open and 0
     * collapsed onto the centre.
     */
    private float centerX, centerY, radiusX, radiusY, scale = 1f;
    /**
     * Kept so that a new move or resize can cancel the running one before starting from the
     * current values.
     */
    private ValueAnimator move;
    private ValueAnimator resize;

    public StardustTextureView(Context context) {
        this(context, null);
    }

    public StardustTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Non-opaque so that the pixels cleared in draw() show the views behind this one.
        setOpaque(false);
        setSurfaceTextureListener(this);
        Random random = new Random();
        for (int i = 0; i < STAR_COUNT; i++) {
            starAngle[i] = (float) (random.nextFloat() * 2 * Math.PI);
            starDistance[i] = (float) Math.sqrt(random.nextFloat());
            starPhase[i] = random.nextFloat();
        }
        paint.setColor(Color.WHITE);
        twinkle.setDuration(2000L);
        twinkle.setRepeatCount(ValueAnimator.INFINITE);
        twinkle.addUpdateListener(animation -> draw());
    }

    /** Moves the cloud over the given view, sized to it. */
    public void moveTo(View target) {
        if (target == null) {
            return;
        }
        int[] own = new int[2];
        int[] other = new int[2];
        getLocationInWindow(own);
        target.getLocationInWindow(other);
        moveTo(new Point(other[0] - own[0] + target.getWidth() / 2, other[1] - own[1] + target.getHeight() / 2),
                target.getWidth() / 2, target.getHeight() / 2);
    }

    /** Moves the cloud to a centre (in this view's coordinates) with the given half width and height. */
    public void moveTo(Point center, int halfWidth, int halfHeight) {
        if (move != null) {
            move.cancel();
        }
        // Snapshot of the current geometry, so a move that interrupts another continues from the
        // point reached instead of jumping.
        final float fromX = centerX, fromY = centerY, fromRadiusX = radiusX, fromRadiusY = radiusY;
        move = ValueAnimator.ofFloat(0f, 1f);
        move.setDuration(MOVE_DURATION);
        move.addUpdateListener(animation -> {
            float f = (Float) animation.getAnimatedValue();
            // Linear blend: with f = 0.5, moving from centreX 100 to a target of 300 gives 200.
            centerX = fromX + (center.x - fromX) * f;
            centerY = fromY + (center.y - fromY) * f;
            radiusX = fromRadiusX + (halfWidth - fromRadiusX) * f;
            radiusY = fromRadiusY + (halfHeight - fromRadiusY) * f;
            draw();
        });
        move.start();
    }

    public void shrink() {
        resizeTo(0f);
    }

    public void expand() {
        resizeTo(1f);
    }

    private void resizeTo(float target) {
        if (resize != null) {
            resize.cancel();
        }
        // Starts from the current scale, so calling expand midway through a shrink reverses
        // smoothly from that point.
        resize = ValueAnimator.ofFloat(scale, target);
        resize.setDuration(MOVE_DURATION);
        resize.addUpdateListener(animation -> {
            scale = (Float) animation.getAnimatedValue();
            draw();
        });
        resize.start();
    }

    private void draw() {
        // Animators can tick before the surface exists or after it is gone, and lockCanvas needs a
        // live surface.
        if (!isAvailable()) {
            return;
        }
        Canvas canvas = lockCanvas();
        if (canvas == null) {
            return;
        }
        // CLEAR wipes the previous frame to full transparency; painting transparent in the default
        // mode would leave the old dots in place.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        float time = (Float) twinkle.getAnimatedValue();
        for (int i = 0; i < STAR_COUNT; i++) {
            // Sine mapped to 0..1; time 0.25 with phase 0 gives 0.5 + 0.5·sin(π/2) = 1, which is
            // alpha 255 and a dot radius of 2.5 px.
            float brightness = (float) (0.5 + 0.5 * Math.sin(2 * Math.PI * (time + starPhase[i])));
            paint.setAlpha((int) (255 * brightness));
            float x = centerX + (float) Math.cos(starAngle[i]) * starDistance[i] * radiusX * scale;
            float y = centerY + (float) Math.sin(starAngle[i]) * starDistance[i] * radiusY * scale;
            canvas.drawCircle(x, y, 1.5f + brightness, paint);
        }
        unlockCanvasAndPost(canvas);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Fills the view only while both radii are still 0, so geometry already set by moveTo is
        // kept.
        if (radiusX == 0 && radiusY == 0) {
            centerX = width / 2f;
            centerY = height / 2f;
            radiusX = width / 2f;
            radiusY = height / 2f;
        }
        twinkle.start();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        draw();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        twinkle.cancel();
        // Returning true lets the view release the surface texture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
