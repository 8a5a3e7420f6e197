/*
 * Paints a grey box with a lighter band that sweeps from left to right on a loop. onSizeChanged
 * builds a gradient half the view's width, onDraw shifts it by the animator's current fraction of
 * the width, and the attach, detach and visibility callbacks start the animation only while the
 * view is attached and visible and cancel it otherwise.
 */
package com.soltator.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A loading placeholder: a light band sweeps across a grey area while the view is shown.
 */
public class ShimmerView extends View {

    private static final int BASE_COLOR = 0xFFE6E6E6;
    private static final int HIGHLIGHT_COLOR = 0xFFF5F5F5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    /**
     * The fraction runs from -1 to 2 so the band starts fully off the left edge and ends past the
     * right edge. With a width of 400 and a value of 0.5, the band covers x 200 to 400.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat(-1f, 2f);

    public ShimmerView(Context context) {
        this(context, null);
    }

    public ShimmerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator.setDuration(1200L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // Each animation frame triggers a redraw, which reads the new value.
        animator.addUpdateListener(animation -> invalidate());
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Built from the width, so it is replaced whenever the size changes. CLAMP spreads the end
        // colour, which is the base grey, outside the band.
        paint.setShader(new LinearGradient(0, 0, width / 2f, 0,
                new int[]{BASE_COLOR, HIGHLIGHT_COLOR, BASE_COLOR}, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BASE_COLOR);
        // No shader exists before the first size is known, so only the base grey is drawn.
        if (paint.getShader() != null) {
            matrix.setTranslate(getWidth() * (Float) animator.getAnimatedValue(), 0);
            paint.getShader().setLocalMatrix(matrix);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Starts only when shown and attached, and any other visibility stops the loop.
        if (visibility == VISIBLE && isAttachedToWindow()) {
            animator.start();
        } else {
            animator.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled before detaching so the animator stops redrawing a view that is off screen.
        animator.cancel();
        super.onDetachedFromWindow();
    }
}
