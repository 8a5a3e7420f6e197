/*
 * Shows featured users in a two-column grid driven by a view model. onCreate builds the adapter
 * and registers two observers, one on the view model's users data and one on its state data, each
 * given this activity and a distinct code. It then installs a span lookup so that full-width rows
 * take both columns. onResume rebinds the whole list, and the home button finishes the screen with
 * its transition.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.support.SingletonHolder;

import app.tasks.FeaturedUsersAdapter;

import app.callbacks3.FeaturedUsersObserver;

import app.viewmodels.UserListViewModel;

import com.soltator.views.ViewUtils;

import java.util.Objects;

import soltator.web.app.R;

public class RecommendedFeaturedUsersActivity extends BaseActivity {

    public FeaturedUsersAdapter adapter;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommended_featured_users);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        ViewUtils.setActionBarTypeface(this);

        final RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // Throws NullPointerException here, before any view model is created, if the holder has no
        // instance.
        Objects.requireNonNull(SingletonHolder.getInstance());
        final UserListViewModel viewModel = new ViewModelProvider(this).get(UserListViewModel.class);
        // The adapter must exist before layout starts, because getSpanSize reads it for every
        // position.
        adapter                 = new FeaturedUsersAdapter(this);

        viewModel.usersLiveData.observe(this, new FeaturedUsersObserver(this, 0));
        viewModel.stateLiveData.observe(this, new FeaturedUsersObserver(this, 1));

        final int columns = 2;
        GridLayoutManager layoutManager = new GridLayoutManager(this, columns);
        // With columns at 2, a type 0 item fills a row on its own, while two items of any other
        // type sit side by side, one span each.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 0 spans the full row
                if (adapter.getItemViewType(position) == 0) {
                    return columns;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Forces every row to rebind each time the screen returns to the foreground.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
