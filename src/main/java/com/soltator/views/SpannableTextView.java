/*
 * A plain AppCompatTextView. The part with logic is the nested CustomTypefaceSpan, which swaps the
 * paint's typeface for its stretch of text. It does so while measuring as well as while drawing,
 * so widths and line breaks match what is painted.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose text carries spans, such as a stretch in another font.
 */
public class SpannableTextView extends AppCompatTextView {

    public SpannableTextView(Context context) {
        super(context);
    }

    public SpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpannableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Draws and measures its stretch of text in the given typeface (keeping the style the text asks for). */
    public static class CustomTypefaceSpan extends MetricAffectingSpan {

        private final Typeface typeface;

        public CustomTypefaceSpan(Typeface typeface) {
            this.typeface = typeface;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            apply(paint);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            apply(paint);
        }

        /**
         * Fakes any style the text asks for that the new typeface lacks. If the text is bold and
         * the typeface is normal, the fake style is BOLD & ~0, which is BOLD, so fake bold is
         * turned on. A bold typeface leaves nothing to fake.
         */
        private void apply(Paint paint) {
            Typeface old = paint.getTypeface();
            // A paint without a typeface counts as normal style.
            int oldStyle = old == null ? 0 : old.getStyle();
            int fake = oldStyle & ~typeface.getStyle();
            if ((fake & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }
            if ((fake & Typeface.ITALIC) != 0) {
                // A slant of -0.25 imitates italics.
                paint.setTextSkewX(-0.25f);
            }
            paint.setTypeface(typeface);
        }
    }
}
