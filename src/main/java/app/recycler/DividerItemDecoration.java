/*
 * Draws a divider drawable above each item of a RecyclerView. getItemOffsets reserves a gap at the
 * top of every item equal to the drawable's intrinsic height. onDraw paints the drawable into that
 * gap across the full width of the list, beneath the item views.
 */
package app.recycler;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public final Drawable divider;

    public DividerItemDecoration(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Only the top edge is offset, by the divider's intrinsic height; onDraw draws into exactly
        // that gap.
        outRect.set(0, 0, 0, 0);
        outRect.top = divider.getIntrinsicHeight();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int right = parent.getWidth();

        // Draw the divider directly above every visible child
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: a child whose top is at 100, with a 4 px top margin and a 2 px divider,
            // gets divider bounds from 94 to 96.
            final int bottom = child.getTop() - params.topMargin;
            final int top = bottom - divider.getIntrinsicHeight();
            divider.setBounds(0, top, right, bottom);
            divider.draw(c);
        }
    }

}
