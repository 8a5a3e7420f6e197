/*
 * Asks a listener for more items when a linear list is scrolled forward close to its end, then
 * stays quiet until finishLoading re-arms it. The scroll offset inherited from
 * ScrollOffsetListener keeps updating throughout.
 */
package app.recycler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class InfiniteScrollListener extends ScrollOffsetListener {

    public OnLoadMoreListener loadMoreListener;
    public int visibleThreshold;
    public boolean loadMoreEnabled = true;
    public final LinearLayoutManager layoutManager;

    public InfiniteScrollListener(LinearLayoutManager layout) {
        layoutManager = layout;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (loadMoreListener != null && this.loadMoreEnabled) {
            // Forward means positive dy for a vertical layout and positive dx otherwise.
            final boolean scrollingDown = layoutManager.canScrollVertically() ? dy > 0 : dx > 0;

            final int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            final int bottom = recyclerView.getChildCount() + firstVisibleItem;
            // Trace: 20 items and a threshold of 5 give 14; with the first visible item at 10 and
            // 6 children attached, 16 > 14, so a load fires. With threshold 0 it fires once the
            // last item is attached.
            final int count = layoutManager.getItemCount() - 1 - visibleThreshold;

            // Request more items once, when scrolling forward past the threshold
            if (scrollingDown && bottom > count) {
                loadMoreListener.onLoadMore();
                loadMoreEnabled = false;
            }
        }

    }

    /** The requested page arrived (or failed): scrolling may ask for the next one again. */
    public void finishLoading() {
        loadMoreEnabled = true;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
