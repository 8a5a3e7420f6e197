/*
 * Shows a second sort-and-filter screen backed by a WineStyleCollector adapter. onCreate starts
 * SortAndFilterLoadTask with this activity, attaches the adapter and fills its sort section from
 * the sort_options strings and a fixed icon list, starting at the adapter's selectedSortType. The
 * done action turns that index into a SortType, sends an analytics event and stores the sort
 * ordinal and the last filter in app preferences. It also records the filter type in the static
 * FilterSelection list, then returns RESULT_OK. onDestroy cancels the load task, and every finish
 * plays a slide-out animation.
 */
package com.soltator.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;

import app.callbacks3.SortAndFilterLoadTask;

import com.soltator.CoreApplication;
import com.soltator.database.SortType;
import com.soltator.database.WineListType;
import com.soltator.views.ViewUtils;

import filters.SortSection;
import adapters.WineStyleCollector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import models.WineFilterEntry;
import tracking.AnalyticsHelper;

import soltator.web.app.R;

/**
 * This activity allows to filter the wines.
 */

public class SortAndFilterRecyclerViewActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public WineStyleCollector listAdapter;

    public WineListType wineListType = WineListType.ALL_WINES;
    public ArrayList<WineFilterEntry> allWines;

    public List<String> sortOptions;
    /**
     * Kept in the same order as the sort_options strings, since the sort section pairs options and
     * icons by position.
     */
    public List<Integer> sortIcons = Arrays.asList(
            R.drawable.sort_latest,
            R.drawable.sort_price_lowest,
            R.drawable.sort_price_highest,
            R.drawable.sort_my_rating,
            R.drawable.sort_avg_rating,
            R.drawable.sort_alphabetical,
            R.drawable.sort_drinking_window,
            R.drawable.sort_year
    );

    public ArrayList<WineFilterEntry> winesSource;
    public ArrayList<WineFilterEntry> winesCopy;

    public ArrayList<WineFilterEntry> filteredWines;
    public ArrayList<WineFilterEntry> sortedWines;
    public ArrayList<WineFilterEntry> displayedWines;

    public AsyncTask loadTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sort_and_filter_recycler_layout);

        AnalyticsHelper.getInstance().trackScreen("Android - My Wines - List");

        // Writes the flag into this activity's own intent, so later getIntent reads in this
        // activity see it.
        getIntent().putExtra("AlreadyStartedFromWineList", true);
        ViewUtils.setActionBarTypeface(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("type")) {
            // Without a "type" extra, the field keeps its ALL_WINES default, which is also passed
            // to the adapter below.
            wineListType = (WineListType) getIntent().getSerializableExtra("type");
        }

        sortOptions = new ArrayList<>(Arrays
                .asList(getResources().getStringArray(R.array.sort_options)));

        listAdapter = new WineStyleCollector(this, wineListType);
        // The task holds this activity and is kept in loadTask so that onDestroy can cancel it.
        loadTask = new SortAndFilterLoadTask(this).execute();
        recyclerView.setAdapter(listAdapter);

        // Fill the sort section; it becomes collapsible when it has more than three options
        listAdapter.items.clear();
        WineStyleCollector.FilterSectionType sortSectionType = WineStyleCollector.FilterSectionType.SORT;
        SortSection sortSection = (SortSection) listAdapter.sections.get(sortSectionType);
        int selectedSortType = listAdapter.selectedSortType;
        sortSection.options.addAll(sortOptions);
        sortSection.icons.addAll(sortIcons);
        sortSection.selectedIndex = selectedSortType;
        // Only a sort list of three options or fewer is fully shown; with eight options fullyShown
        // is false and the section starts collapsed.
        sortSection.fullyShown = sortSection.options.size() <= 3;
        sortSection.refresh();
        if (!sortSection.fullyShown) {
            listAdapter.expansionState.collapsedSections.add(sortSectionType);
        }

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.sort_and_filter, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        if (loadTask != null) {
            // cancel(true) also interrupts the task if it is running, so it does not keep working
            // after the screen is gone.
            loadTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, both done and close, so the screen always exits with the
        // out_from_bottom animation.
        overridePendingTransition(R.anim.steady_animation, R.anim.out_from_bottom);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_done:
                // selectedSortType is used as an index into SortType.values(), so it must be
                // within the enum's range or this throws ArrayIndexOutOfBoundsException.
                SortType sortType = SortType.values()[listAdapter.selectedSortType];

                int ordinal = sortType.ordinal();
                // Ordinal 4 and any ordinal above 7 send no analytics event, but are still saved
                // below.
                if (ordinal == 0) {
                    trackSortOrder("latest");
                } else if (ordinal == 1) {
                    trackSortOrder("lowest_price");
                } else if (ordinal == 2) {
                    trackSortOrder("highest_price");
                } else if (ordinal == 3) {
                    trackSortOrder("best_rates");
                } else if (ordinal == 5) {
                    trackSortOrder("alphabetical");
                } else if (ordinal == 6) {
                    trackSortOrder("when_to_drink");
                } else if (ordinal == 7) {
                    trackSortOrder("year");
                }

                // The sort is stored by ordinal, so reordering SortType would change what saved
                // values mean.
                CoreApplication.instance.getPreferences().edit().putInt("all_wines_sorting_type", sortType.ordinal()).apply();
                // An empty or null filter name clears the static filterIds and removes both stored
                // filter keys. Otherwise the filter type is appended to filterIds, with duplicates
                // allowed, and both keys are written in separate apply calls.
                if (TextUtils.isEmpty(listAdapter.filterItemName)) {
                    FilterSelection.filterIds.clear();

                    CoreApplication.instance.getPreferences().edit()
                            .remove("all_wines_last_filter_item_name")
                            .remove("all_wines_last_filter_type").apply();
                } else {
                    FilterSelection.filterIds.add(listAdapter.filterType);
                    CoreApplication.instance.getPreferences().edit()
                            .putInt("all_wines_last_filter_type",
                                    listAdapter.filterType).apply();
                    CoreApplication.instance.getPreferences().edit().putString("all_wines_last_filter_item_name",
                            listAdapter.filterItemName).apply();
                }
                // Only the done action sets RESULT_OK; closing from home finishes without setting
                // a result.
                setResult(RESULT_OK);
                finish();
                return true;

            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void trackSortOrder(String order) {
        // Analytics failures are logged and swallowed, so the done action still saves and
        // finishes.
        try {
            Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.MY_WINES_SWITCH_SORT_ORDER,
                    "new order", order);
        } catch (Exception e) {
            Log.e("SortAndFilterRecyclerViewActivity", "error", e);
        }
    }

    public static class FilterSelection {
        /**
         * Static, so the ids outlive this activity instance and stay until the done action clears
         * them.
         */
        public static final List<Integer> filterIds = new ArrayList<>();
        private static final List<String> filterValues = new ArrayList<>();
    }
}
