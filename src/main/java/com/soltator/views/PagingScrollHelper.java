package com.soltator.views;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when a list is scrolled near its end. A page shorter than the page size
 * is the last one.
 */
public class PagingScrollHelper extends RecyclerView.OnScrollListener {

    public interface Callbacks {
        void loadNextPage(long page);
    }

    /** Rows left below the last visible one when the next page is asked for. */
    public static final int THRESHOLD = 3;

    public final Callbacks callbacks;
    public int pageSize = 20;
    public int loadedCount;
    public boolean loading;
    public boolean lastPageReached;

    public PagingScrollHelper(Callbacks callbacks, Bundle savedInstanceState) {
        this.callbacks = callbacks;
        if (savedInstanceState != null) {
            loadedCount = savedInstanceState.getInt("paging_loaded_count");
            lastPageReached = savedInstanceState.getBoolean("paging_last_page");
        }
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void reset() {
        loadedCount = 0;
        loading = false;
        lastPageReached = false;
    }

    /** Called with the number of rows a page brought. */
    public void setAdded(int added) {
        loading = false;
        loadedCount += added;
        lastPageReached = added < pageSize;
    }

    public long nextPage() {
        return loadedCount / pageSize;
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("paging_loaded_count", loadedCount);
        outState.putBoolean("paging_last_page", lastPageReached);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (loading || lastPageReached || loadedCount == 0 || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - THRESHOLD) {
            loading = true;
            callbacks.loadNextPage(nextPage());
        }
    }
}
