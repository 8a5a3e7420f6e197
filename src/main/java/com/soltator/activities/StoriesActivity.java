/*
 * Shows one user's stories in a vertical list whose views are built in code rather than inflated
 * from a layout. The view model owns loading. The first page is requested in onCreate and later
 * pages by the infinite-scroll listener, both passing userId, the offset field and PAGE_SIZE.
 * Results come back through the view model's stories LiveData, which SwitchObserver handles with
 * this activity in hand. The offset field is read when each request starts, so whatever updates it
 * decides which page comes next.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks3.SwitchObserver;
import app.recycler.InfiniteScrollListener;
import app.viewmodels.StoriesViewModel;
import ui.StoryAdapter;

/**
 * A user's stories (extra "arg_user_id"), 25 at a time, the next page loaded on scroll. The screen
 * closes when the user turns out to have none.
 */
public class StoriesActivity extends BaseActivity {

    /**
     * The limit sent with every load request; each page asks for up to 25 stories.
     */
    public static final int PAGE_SIZE = 25;

    /** The screen's views. */
    public static final class Binding {
        public final FrameLayout root;
        public final RecyclerView recyclerView;
        public final ContentLoadingProgressBar progressBar;

        public Binding(FrameLayout root, RecyclerView recyclerView, ContentLoadingProgressBar progressBar) {
            this.root = root;
            this.recyclerView = recyclerView;
            this.progressBar = progressBar;
        }
    }

    /**
     * Holds the views built in onCreate so code that has the activity can reach the list and
     * progress bar.
     */
    public Binding binding;
    public StoriesViewModel viewModel;
    public final StoryAdapter adapter = new StoryAdapter();
    public InfiniteScrollListener loadMoreListener;
    public int offset;
    public long userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        RecyclerView recyclerView = new RecyclerView(this);
        ContentLoadingProgressBar progressBar = new ContentLoadingProgressBar(this);
        root.addView(recyclerView);
        root.addView(progressBar);
        binding = new Binding(root, recyclerView, progressBar);
        setContentView(root);

        // A missing extra gives user id 0, which is still passed to every load call.
        userId = getIntent().getLongExtra("arg_user_id", 0L);
        viewModel = new ViewModelProvider(this).get(StoriesViewModel.class);
        // Registered before any load starts and tied to this activity's lifecycle, so results stop
        // arriving once the screen is destroyed.
        viewModel.getStories().observe(this, new SwitchObserver(this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        loadMoreListener = new InfiniteScrollListener(layoutManager);
        // The lambda reads offset and userId when it runs. Each scroll-triggered load therefore
        // uses the field values of that moment, not those at setup.
        loadMoreListener.loadMoreListener = () -> viewModel.loadStories(userId, offset, PAGE_SIZE);
        recyclerView.addOnScrollListener(loadMoreListener);

        // The progress bar is shown before the first request. Nothing in onCreate hides it, so
        // that is left to the result handling.
        progressBar.show();
        viewModel.loadStories(userId, offset, PAGE_SIZE);
    }
}
