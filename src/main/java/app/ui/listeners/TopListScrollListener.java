/*
 * Tracks whether an AbsListView has scrolled to its last item. onScroll sets reachedEnd once the
 * visible range reaches totalItemCount, which also happens for an empty list, where 0 + 0 >= 0.
 * onScrollStateChanged clears it when scrolling goes idle while online.
 */
package app.ui.listeners;

import android.widget.AbsListView;

import com.soltator.fragments.TopListsFragment;

import app.callbacks3.AppUtils;

public class TopListScrollListener implements AbsListView.OnScrollListener {
    public boolean reachedEnd;

    public TopListScrollListener(TopListsFragment topListsFragment) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            this.reachedEnd = true;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        if (!AppUtils.isOnline()) {
            return;
        }
        // State 0 is AbsListView's SCROLL_STATE_IDLE.
        if (this.reachedEnd && i == 0) {
            this.reachedEnd = false;
        }
    }
}
