// Stand-in for the MultiSlider widget library (not served): a range slider with two thumbs that reports value changes.
package io.apptik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MultiSlider extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Thumb[] thumbs = {new Thumb(), new Thumb()};
    private int min = 0;
    private int max = 100;
    private OnThumbValueChangeListener listener;
    private Thumb dragged;

    /**
     * The attributes go only to View here: the slider always has two thumbs over 0 to 100, unlike
     * the library, which reads its range and number of thumbs from the layout's attributes.
     */
    public MultiSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbs[0].value = min;
        thumbs[1].value = max;
        paint.setStrokeWidth(4f);
    }

    public void setOnThumbValueChangeListener(OnThumbValueChangeListener listener) {
        this.listener = listener;
    }

    public Thumb getThumb(int index) {
        return thumbs[index];
    }

    private float xOf(int value) {
        float radius = getHeight() / 2f;
        return radius + (getWidth() - 2 * radius) * (value - min) / (float) (max - min);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        canvas.drawLine(xOf(min), y, xOf(max), y, paint);
        for (Thumb thumb : thumbs) {
            canvas.drawCircle(xOf(thumb.value), y, y / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float radius = getHeight() / 2f;
        int value = Math.round(min + (event.getX() - radius) * (max - min) / (getWidth() - 2 * radius));
        value = Math.max(min, Math.min(max, value));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = Math.abs(value - thumbs[0].value) <= Math.abs(value - thumbs[1].value) ? thumbs[0] : thumbs[1];
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                dragged = null;
                return true;
        }
        int index = dragged == thumbs[0] ? 0 : 1;
        value = index == 0 ? Math.min(value, thumbs[1].value) : Math.max(value, thumbs[0].value);
        if (value != dragged.value) {
            dragged.value = value;
            invalidate();
            if (listener != null) {
                listener.onValueChanged(this, dragged, index, value);
            }
        }
        return true;
    }

    /** A thumb and its value. */
    public static class Thumb {
        public int value;

        /**
         * Only stores the value here, with no clamping and no redraw, unlike the library's thumb,
         * which keeps the value within range and redraws the slider.
         */
        public void setValue(int value) {
            this.value = value;
        }
    }

    /** Told when a thumb's value changes. */
    public interface OnThumbValueChangeListener {
        void onValueChanged(MultiSlider multiSlider, Thumb thumb, int thumbIndex, int value);
    }
}
