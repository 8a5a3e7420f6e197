/*
 * Splits the spacing across neighbouring items through RecyclerView item offsets, using span index
 * and span group for grids and adapter position otherwise; rows without an adapter position get no
 * offsets.
 */
package decorations;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the given number of dp between the items of a list (between rows and columns of a grid);
 * nothing before the first item or around the outside.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public SpacingDecoration(Context context, int spacingDp) {
        // Converted once from dp to pixels; 8dp at density 2 gives 16.
        spacing = Math.round(spacingDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            int spanCount = grid.getSpanCount();
            int column = grid.getSpanSizeLookup().getSpanIndex(position, spanCount);
            // Each cell gets spacing*(spanCount-1)/spanCount in total, which keeps columns equal;
            // with 12px and 3 spans, the columns get 0+8, 4+4 and 8+0, so every gap is 12.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            outRect.top = grid.getSpanSizeLookup().getSpanGroupIndex(position, spanCount) > 0 ? spacing : 0;
        } else if (layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.HORIZONTAL) {
            outRect.left = position > 0 ? spacing : 0;
        } else {
            // Vertical lists, and any other or missing layout manager, get top spacing.
            outRect.top = position > 0 ? spacing : 0;
        }
    }
}
