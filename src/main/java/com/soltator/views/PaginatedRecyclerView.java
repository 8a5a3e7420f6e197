package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.InfiniteScrollListener;

/**
 * A vertical list that asks its listener for the next page when scrolled near its end; paging
 * stays off after each request until enableOnScrollListener.
 */
public class PaginatedRecyclerView extends RecyclerView {

    public interface OnLoadMoreListener extends InfiniteScrollListener.OnLoadMoreListener {
    }

    public final InfiniteScrollListener scrollListener;

    public PaginatedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        setLayoutManager(layoutManager);
        scrollListener = new InfiniteScrollListener(layoutManager);
        addOnScrollListener(scrollListener);
    }

    public void addOnLoadMoreListener(OnLoadMoreListener listener) {
        scrollListener.loadMoreListener = listener;
    }

    public void disableOnScrollListener() {
        scrollListener.loadMoreEnabled = false;
    }

    public void enableOnScrollListener() {
        scrollListener.loadMoreEnabled = true;
    }
}
