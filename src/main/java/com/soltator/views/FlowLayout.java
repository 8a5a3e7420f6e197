/*
 * Lays out child views in rows, left to right, or mirrored for right-to-left layouts, and starts a
 * new row when the next child would pass the right edge, unless singleLine is set. onMeasure runs
 * the wrapping once, using left and right margins, to find the content size and resolve it against
 * the measure specs. onLayout repeats the wrapping with start and end margins and the children's
 * measured sizes, so it depends on onMeasure having run first. GONE children take no space in
 * either pass.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

public class FlowLayout extends ViewGroup {
    /**
     * When true, children never wrap and keep going along one row past the right edge.
     */
    private boolean singleLine;
    /**
     * lineSpacing is the vertical gap between rows and itemSpacing the horizontal gap after each
     * child; both start at 0.
     */
    private int lineSpacing = (int) 0;
    private int itemSpacing = (int) 0;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Example: content 500 px wide under AT_MOST 400 gives 400, under EXACTLY 400 gives 400, and
     * under UNSPECIFIED gives 500.
     */
    private static int getMeasuredDimension(int size, int mode, int childrenEdge) {
        switch (mode) {
            case MeasureSpec.AT_MOST:
                return Math.min(childrenEdge, size);
            case MeasureSpec.EXACTLY:
                return size;
            case MeasureSpec.UNSPECIFIED:
            default:
                return childrenEdge;
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) {
            // Do nothing when there are no child views.
            return;
        }

        boolean isLayoutRtl = ViewCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL;
        // In RTL the padding sides swap, so rows start after the right padding.
        final int startOffset = isLayoutRtl ? getPaddingRight() : getPaddingLeft();
        final int endOffset = isLayoutRtl ? getPaddingLeft() : getPaddingRight();
        int offsetX = startOffset;
        int offsetY = getPaddingTop();
        int childBottom = offsetY;

        // Right bound for content, counted from this view's left edge; a child whose right edge
        // passes it goes to a new row.
        final int width = r - l - endOffset;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Ignore GONE child views
            if (child.getVisibility() == GONE) continue;

            int startMargin = 0;
            int endMargin = 0;

            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) lp;
                startMargin = marginLayoutParams.getMarginStart();
                endMargin = marginLayoutParams.getMarginEnd();
            }

            int childX = offsetX + startMargin;
            int childWidth = child.getMeasuredWidth();
            int nextX = childX + childWidth;

            // A new row starts below the bottom of the last child placed, not the tallest child in
            // the row, plus lineSpacing.
            if (!singleLine && nextX > width) {
                offsetX = startOffset;
                offsetY = childBottom + lineSpacing;
            }

            // The position is recomputed because offsetX and offsetY may have moved to a new row.
            childX = offsetX + startMargin;
            childWidth = child.getMeasuredWidth();
            nextX = childX + childWidth;

            int childY = offsetY;
            int childHeight = child.getMeasuredHeight();
            childBottom = childY + childHeight;

            if (isLayoutRtl) {
                // Positions are worked out left to right and then mirrored across width. Example:
                // width 300, childX 10 and nextX 60 put the child at 240 to 290.
                child.layout(width - nextX, childY, width - childX, childBottom);
            } else {
                child.layout(childX, childY, nextX, childBottom);
            }

            // Advances past both margins, the child's width and itemSpacing, ready for the next
            // child.
            offsetX += endMargin + startMargin + child.getMeasuredWidth() + itemSpacing;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Under UNSPECIFIED the limit is unbounded, so measuring never wraps.
        int maxWidth = widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY
                ? widthSize : Integer.MAX_VALUE;

        int x = getPaddingLeft();
        int y = getPaddingTop();
        // Bottom edge of the last measured child
        int height = getPaddingTop();
        int maxRight = maxWidth - getPaddingRight();
        // Right edge of the widest child
        int width = 0;

        // Measurement
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            // Ignore GONE child views
            if (child.getVisibility() == GONE) continue;

            // Measure child
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            int leftMargin = 0;
            int rightMargin = 0;

            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) lp;
                leftMargin = marginLayoutParams.leftMargin;
                rightMargin = marginLayoutParams.rightMargin;
            }

            // The wrap test counts only the left margin and the child's width, not its right
            // margin.
            boolean newLine = x + leftMargin + child.getMeasuredWidth() > maxRight;
            if (newLine && !singleLine) {
                x = getPaddingLeft();
                // As in onLayout, the next row starts below the last measured child's bottom.
                y = height + lineSpacing;
            }
            int childRight = x + leftMargin + child.getMeasuredWidth() + rightMargin;
            height = y + child.getMeasuredHeight();

            // width tracks the widest right edge, including the right margin. Example: maxRight
            // 100 with children 60 and 50 wide puts the second on a new row, so width is 60.
            if (childRight > width) {
                width = childRight;
            }
            x += child.getMeasuredWidth() + leftMargin + rightMargin + itemSpacing;
        }

        // Padding is added before resolving, so the AT_MOST cap applies to the padded content
        // size.
        width += getPaddingRight();
        height += getPaddingBottom();

        // Resolve the final size against the measure specs.
        width = getMeasuredDimension(widthSize, widthMode, width);
        height = getMeasuredDimension(heightSize, heightMode, height);

        setMeasuredDimension(width, height);
    }

}
