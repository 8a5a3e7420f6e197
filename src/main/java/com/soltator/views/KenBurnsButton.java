package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button that slowly zooms in (the Ken Burns effect) once it is shown.
 */
public class KenBurnsButton extends AppCompatButton {

    private static final long ZOOM_DURATION = 6000L;

    public KenBurnsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animate().scaleX(1.05F).scaleY(1.05F).setDuration(ZOOM_DURATION).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        animate().cancel();
        super.onDetachedFromWindow();
    }
}
