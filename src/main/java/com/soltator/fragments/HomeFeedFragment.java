/*
 * Lists the current user's rated wines (UserVintage rows) from the local DAO, newest created_at
 * first, PAGE_SIZE at a time. loadPage runs the query on the calling thread, appends the rows to
 * FeedHolder's list, and uses Pager to record whether more may follow. nextPage and the rows are
 * kept in the fragment's fields, so a recreated view shows the rows already loaded and does not
 * start again from page 0. The list's load-more listener is registered through EventDispatcher.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.tasks.EventDispatcher;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.PaginatedRecyclerView;

import java.util.ArrayList;
import java.util.List;

import pj.DaoSession;

/**
 * The home feed: the user's latest rated wines, newest first, one page more each time the list is
 * scrolled near its end.
 */
public class HomeFeedFragment extends Fragment {

    /**
     * Page n covers rows n*20 to n*20+19; page 2, for example, uses offset 40.
     */
    public static final int PAGE_SIZE = 20;

    /** Whether another page may be loaded: not while one loads, nor after a short page. */
    public static class Pager {
        public boolean loading;
        public boolean endReached;

        /**
         * True only when no page is loading and the last page was full.
         */
        public boolean canLoadMore() {
            return !loading && !endReached;
        }
    }

    /** The feed's rows and the adapter showing them. */
    public static class FeedHolder {
        /**
         * Rows in display order; loadPage only appends to it, so adapter positions stay the same
         * as list indices.
         */
        public final List<UserVintage> items = new ArrayList<>();
        public final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Shows "name year" from the vintage's wine, or an empty line when the vintage or
                // its wine was not stored.
                Vintage vintage = items.get(position).getLocal_vintage();
                ((TextView) holder.itemView).setText(vintage == null || vintage.getLocal_wine() == null ? ""
                        : vintage.getLocal_wine().getName() + " " + vintage.getYear());
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
    }

    public final Pager pager = new Pager();
    public final FeedHolder feed = new FeedHolder();
    /**
     * Zero means no page has been loaded yet; otherwise it is the next page to request.
     */
    public int nextPage;
    public PaginatedRecyclerView recyclerView;
    public View progressView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        recyclerView = new PaginatedRecyclerView(inflater.getContext(), null);
        recyclerView.setAdapter(feed.adapter);
        recyclerView.addOnLoadMoreListener(new EventDispatcher(this));
        progressView = new ProgressBar(inflater.getContext());
        root.addView(recyclerView);
        root.addView(progressView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        // A recreated view after earlier loads reuses the rows already in feed, so it only hides
        // the progress bar and re-enables paging.
        if (nextPage == 0) {
            loadPage(0);
        } else {
            progressView.setVisibility(View.GONE);
            recyclerView.enableOnScrollListener();
        }
        return root;
    }

    /** Appends the given page of the feed; a page shorter than PAGE_SIZE is the last one. */
    public void loadPage(int page) {
        // Marked as loading so that canLoadMore is false while the page is read.
        pager.loading = true;
        progressView.setVisibility(View.VISIBLE);
        List<UserVintage> rows = DaoSession.getUserVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()))
                .orderDesc(UserVintageDao.Properties.Created_at)
                .offset(page * PAGE_SIZE).limit(PAGE_SIZE).list();
        // Insert position for the range notice: with 20 rows shown and 20 new, rows 20 to 39 are
        // announced.
        int start = feed.items.size();
        feed.items.addAll(rows);
        feed.adapter.notifyItemRangeInserted(start, rows.size());
        // A full page of exactly 20 does not end the feed; if the next page then comes back empty,
        // nothing is inserted and endReached becomes true.
        pager.endReached = rows.size() < PAGE_SIZE;
        nextPage = page + 1;
        pager.loading = false;
        progressView.setVisibility(View.GONE);
        // Scroll paging is enabled again after each page.
        recyclerView.enableOnScrollListener();
    }
}
