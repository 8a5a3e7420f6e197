/*
 * Lays the filter tabs out in one row and paints the selection indicator itself. A pager scroll
 * reports position and offset through onViewPagerPageChanged, and showIndicator hides or shows the
 * line. Each call stores its values and invalidates, so onDraw works out where the line goes.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import soltator.web.app.R;

/**
 * The row of filter tabs, with an indicator line under the selected tab that can sit between two
 * tabs while moving.
 */
public class FilterSlidingTabStrip extends LinearLayout {

    public final Paint indicatorPaint = new Paint();
    /**
     * Fixed at 2dp and rounded to whole pixels: 4 px at a density of 2.
     */
    public final int indicatorHeight;
    public int selectedPosition;
    public float selectionOffset;
    public boolean indicatorShown = true;

    public FilterSlidingTabStrip(Context context) {
        super(context);
        // LinearLayout skips onDraw by default; without this the indicator would never be painted.
        setWillNotDraw(false);
        setOrientation(HORIZONTAL);
        indicatorPaint.setColor(ContextCompat.getColor(context, R.color.ruby_bold));
        indicatorHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, getResources().getDisplayMetrics()));
    }

    public void onViewPagerPageChanged(int position, float positionOffset) {
        selectedPosition = position;
        selectionOffset = positionOffset;
        invalidate();
    }

    public void showIndicator(boolean shown) {
        indicatorShown = shown;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Also skips drawing when a stale position points past the current tabs, for example after
        // tabs were removed.
        if (!indicatorShown || getChildCount() == 0 || selectedPosition >= getChildCount()) {
            return;
        }
        View selected = getChildAt(selectedPosition);
        float left = selected.getLeft();
        float right = selected.getRight();
        // Blends toward the next tab by the offset. With the selected tab at 0–100, the next at
        // 100–250 and an offset of 0.25, the line spans 25 to 137.5.
        if (selectionOffset > 0f && selectedPosition < getChildCount() - 1) {
            View next = getChildAt(selectedPosition + 1);
            left = selectionOffset * next.getLeft() + (1f - selectionOffset) * left;
            right = selectionOffset * next.getRight() + (1f - selectionOffset) * right;
        }
        // The line sits flush with the bottom edge, indicatorHeight pixels tall.
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
