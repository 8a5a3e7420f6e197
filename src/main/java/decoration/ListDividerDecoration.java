/*
 * Reserves room after each child equal to the divider drawable's intrinsic size and paints the
 * divider into that room on every draw pass. The drawable comes from the theme's listDivider
 * attribute unless setDivider replaces it; when it is null, no room is reserved and nothing is
 * drawn.
 */
package decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider below each row of a vertical list, or right of each row of a horizontal one.
 * Subclasses choose where dividers go by overriding drawDividers.
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    public final int orientation;
    /**
     * Reused for each child in drawDividers rather than allocated per frame.
     */
    public final Rect bounds = new Rect();
    public Drawable divider;

    public ListDividerDecoration(Context context, int orientation) {
        this.orientation = orientation;
        TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = attributes.getDrawable(0);
        attributes.recycle();
    }

    /**
     * Offsets are read again only when RecyclerView next lays out its items, so the new drawable's
     * size applies from then on.
     */
    public void setDivider(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() != null && divider != null) {
            drawDividers(canvas, parent);
        }
    }

    /** Draws one divider after every row. */
    public void drawDividers(Canvas canvas, RecyclerView parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Adding the child's translation keeps the divider with a row that is animating.
                // The divider fills the last intrinsicHeight pixels of the decorated bounds, so a
                // bottom of 200 with a 2px drawable gives 198 to 200.
                int bottom = bounds.bottom + Math.round(child.getTranslationY());
                divider.setBounds(parent.getPaddingLeft(), bottom - divider.getIntrinsicHeight(),
                        parent.getWidth() - parent.getPaddingRight(), bottom);
            } else {
                int right = bounds.right + Math.round(child.getTranslationX());
                divider.setBounds(right - divider.getIntrinsicWidth(), parent.getPaddingTop(),
                        right, parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation other than VERTICAL is treated as horizontal, here and in drawDividers.
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
