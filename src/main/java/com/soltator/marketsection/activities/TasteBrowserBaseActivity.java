package com.soltator.marketsection.activities;

import android.os.Bundle;
import android.widget.SearchView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.marketsection.R;
import com.soltator.search.SoltatorSearchView2;

import java.util.ArrayList;
import java.util.List;

import app.market.TasteProfileAdapter;
import models.ListItemModel;

/**
 * Browses styles or grapes (extra object_type) for the taste profile: the user's rated ones, or
 * while typing those whose name holds the query, with the user's ratings; a row opens the user's
 * taste for it.
 */
public abstract class TasteBrowserBaseActivity extends BaseActivity {
    public TasteProfileAdapter adapter;
    public SoltatorSearchView2 searchView;
    public List<ListItemModel> ratedItems;

    /** The user's rated objects of this kind. */
    public abstract List<ListItemModel> listRated(long userId);

    /** Ids and names of all known objects of this kind whose name holds the query. */
    public abstract List<ListItemModel> search(String query);

    public abstract int searchHint();

    /** The Done item's listener. */
    public abstract android.view.MenuItem.OnMenuItemClickListener doneListener();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_style_browser);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.getMenu().findItem(R.id.action_done).setOnMenuItemClickListener(doneListener());
        long userId = CoreApplication.getCurrentUserId();
        ratedItems = listRated(userId);
        adapter = new TasteProfileAdapter(this, ratedItems, userId);
        adapter.detailType = (ObjectTypeId) getIntent().getSerializableExtra("object_type");
        ((RecyclerView) findViewById(R.id.recycler_view)).setAdapter(adapter);
        searchView = findViewById(R.id.taste_profile_search);
        searchView.setQueryHint(getString(searchHint()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                showItems(query.isEmpty() ? ratedItems : withRatings(search(query)));
                return true;
            }
        });
    }

    /** Search rows reuse the user's average and count for objects the user has rated. */
    public List<ListItemModel> withRatings(List<ListItemModel> found) {
        List<ListItemModel> rows = new ArrayList<>();
        for (ListItemModel item : found) {
            ListItemModel rated = null;
            for (ListItemModel candidate : ratedItems) {
                if (candidate.id == item.id) {
                    rated = candidate;
                }
            }
            rows.add(rated != null ? rated : new ListItemModel(item.id, item.name, 0f, 0, TypeOf.INFERRED));
        }
        return rows;
    }

    public void showItems(List<ListItemModel> rows) {
        adapter.items.clear();
        adapter.items.addAll(rows);
        adapter.notifyDataSetChanged();
    }
}
