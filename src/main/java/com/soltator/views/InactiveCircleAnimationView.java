/*
 * Draws one thin ring centred in the view, sized from its shorter side. show fades the view in
 * from fully transparent over FADE_MILLIS.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A faint ring behind the taste profile's intro that fades in once the profile is shown. */
public class InactiveCircleAnimationView extends View {
    public static final long FADE_MILLIS = 600L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public InactiveCircleAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // Stroke of 2dp, converted with the screen density.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(0x33FFFFFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A third of the shorter side: a 300 by 240 view gets a radius of 80.
        float radius = Math.min(getWidth(), getHeight()) / 3f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }

    public void show() {
        // Alpha is zeroed before the view is made visible, so the ring does not flash at full
        // strength before the fade starts.
        setAlpha(0f);
        setVisibility(VISIBLE);
        animate().alpha(1f).setDuration(FADE_MILLIS).start();
    }
}
