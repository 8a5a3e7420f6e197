/*
 * Hosts a wine list fragment and adds a search field, a sort-and-filter bar and a row of filter
 * bubbles around it, all driven by a shared WineListViewModel. onCreate builds the view model
 * first, then wires the fragment, views and LiveData observers, so view fields are null until it
 * has run. Filter changes, search text and sort results each end in the fragment reloading or
 * re-querying its wines. Search text is debounced before it reaches the fragment, and sort/filter
 * results from another screen arrive through onActivityResult, are saved to preferences and
 * reported to analytics. Subclasses supply the sort and filter keys and may override the list
 * type, source, empty layout and title key.
 */
package com.soltator.activities;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.ClickHandler;

import app.tasks.SearchResultAdapter;

import analytics.Analytics;

import app.callbacks3.WineListInjectActivity;

import com.soltator.CoreApplication;
import com.soltator.database.SortType;
import com.soltator.database.WineListType;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.fragments.BaseWineListFragment;
import com.soltator.search.SearchFilter;
import com.soltator.views.ViewUtils;
import com.soltator.views.SoltatorSwipeRefreshLayout;

import search.SearchFilterCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import com.birbit.android.jobqueue.JobManager;

import kotlin.Unit;

import listeners.SearchResultListener;

import org.json.JSONObject;

import ui.ImageBlurHelper;

import utils.SearchDebouncer;

import viewmodels.WineListViewModel;
import app.viewmodels.WineListViewModelFactory;

import soltator.web.app.R;

/**
 * Base wine list activity shows a list of filterable wine list items.
 */
@SuppressLint("Registered")
public abstract class BaseWineListActivity extends WineListInjectActivity implements SearchResultAdapter.SearchFilterListener, SearchResultListener {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Latest text typed or submitted in the search view; onListEmpty treats null and empty the
     * same, and onCreate resets it to null.
     */
    public String searchQuery = null;
    public String getTitleKey() { return ""; }
    /**
     * Read only by updateSortAndFilterVisibility to choose VISIBLE or GONE for the bar.
     */
    public boolean sortAndFilterVisible = true;
    public boolean showActionBarTitle = true;

    /**
     * Does nothing when showActionBarTitle is false or the activity has no action bar.
     */
    public void setActionBarTitle(String title) {
        if (showActionBarTitle) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);
            }
        }
    }

    /**
     * Passed to the view model factory, used as the "List" analytics value and appended to
     * "wine_list_sort_type" to form the preference key, so each key keeps its own stored sort.
     */
    public abstract String getSortKey();

    /**
     * Copied into the fragment's listConfig during onCreate.
     */
    public abstract String getFilterKey();

    /**
     * When true, the sort bar and swipe-refresh layout stay visible even if the list has no items.
     */
    public abstract boolean shouldShowFilters();

    // Called once the view model is available.
    public void onViewModelReady() {
    }

    /**
     * Inflated into the fragment's empty view container once, during onCreate.
     */
    public int getEmptyLayoutId() {
        return R.layout.no_wines_my_wines;
    }

    public SearchDebouncer searchDebouncer;

    /**
     * This is for the filter boxes.
     */
    @Override
    public void onSearchFilterChanged(SearchFilter filter) {
        // Finds the first filter in the view model with the same category and text, copies the
        // tapped filter's exact flag onto it, and tracks the change.
        boolean changed = false;
        List<SearchFilter> filters = (List<SearchFilter>) viewModel.filters.getValue();
        if (filters != null) {
            SearchFilter match = null;
            for (SearchFilter candidate : filters) {
                // Category is compared by reference and text with Objects.equals, so two null
                // texts count as a match.
                if (filter.category == candidate.category && Objects.equals(filter.text, candidate.text)) {
                    match = candidate;
                    break;
                }
            }
            if (match != null) {
                match.exact = filter.exact;
                // Re-post the same list so observers see the changed filter.
                MutableLiveData filtersData = viewModel.filters;
                // Setting the same list object still notifies observers, which reruns setFilters
                // and updateListVisibility in the filters observer.
                filtersData.setValue(filtersData.getValue());
                changed = true;
            }
        }

        if (changed) {
            Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_LIST_BUTTON_SORT_AND_FILTER,
                    "List", getSortKey(),
                    "Action", filter.exact ? "Bubble-activate" : "Bubble-deactivate",
                    "Filter", SearchResultAdapter.getSearchFilterName(filter, getResources()));
        }

        // Runs even when no stored filter matched, so the list reloads on every call.
        wineListFragment.reloadWines();
    }

    @Override
    public void onFiltersChanged(List<SearchFilter> filters) {
    }

    @Override
    public void onResponse(JSONObject json, boolean isNullQuery) {
    }

    /**
     * GONE, unlike INVISIBLE, also frees the bar's space in the layout.
     */
    @Override
    public void updateSortAndFilterVisibility() {
        if (sortAndFilterVisible) {
            sortAndFilterContainer.setVisibility(View.VISIBLE);
        } else {
            sortAndFilterContainer.setVisibility(View.GONE);
        }
    }

    public final void updateListVisibility() {
        // Bubbles and divider show together only when the view model holds at least one filter;
        // onCreate calls this only after the view model and views are assigned.
        if (!viewModel.getFilters().isEmpty()) {
            filterRecyclerView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        } else {
            filterRecyclerView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the sort and filter bar when there are no filters and no search query.
     */
    @Override
    public void onListEmpty() {
        if (viewModel.getFilters().isEmpty() && TextUtils.isEmpty(searchQuery)) {
            sortAndFilterContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            // Only request code 700 is handled; any other code does nothing beyond the superclass
            // call.
            case 700: {
                if (data.hasExtra("blended")) {
                    // The value is copied into the fragment's listConfig so the fragment and view
                    // model agree on it.
                    viewModel.blended = data.getBooleanExtra("blended", true);
                    wineListFragment.listConfig.blended = viewModel.blended;
                }

                try {
                    // If the "selection" extra is not a HashMap, the selection falls back to an
                    // empty map.
                    viewModel.setSelection((HashMap) data.getSerializableExtra("selection"));
                } catch (ClassCastException cce) {
                    viewModel.setSelection(new HashMap<>());
                }

                // Stores the chosen sort's ordinal under "wine_list_sort_type" plus the sort key;
                // any exception is swallowed, leaving the previously stored value.
                if (viewModel.selection.containsKey(SearchFilterCategory.SORT)) {
                    try {
                        SortType sortType = viewModel.getSortType();
                        String key = getSortKey();
                        CoreApplication.instance.getPreferences()
                                .edit()
                                .putInt("wine_list_sort_type" + key, sortType.ordinal())
                                .apply();
                    } catch (Exception ignored) {
                    }
                }

                Resources resources = getResources();
                List<SearchFilter> activeFilters = viewModel.getFilters();
                // Each filter name has runs of whitespace replaced by one underscore, e.g. "Red
                // wine" becomes "Red_wine".
                List<String> filterNames = new ArrayList<>(activeFilters.size());
                for (SearchFilter filter : activeFilters) {
                    String filterName = SearchResultAdapter.getSearchFilterName(filter, resources);
                    Pattern compile = Pattern.compile("\\s+");
                    String s2 = compile.matcher(filterName).replaceAll("_");
                    filterNames.add(s2);
                }

                // Sorting is read back from preferences, defaulting to ordinal 0, the first
                // SortType, when nothing is stored; Filters is the list's toString, e.g.
                // "[Red_wine, Italy]".
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_LIST_SCREEN_SHOW,
                        "List", getSortKey(),
                        "Sorting", SortType.values()[CoreApplication.instance.getPreferences()
                                .getInt("wine_list_sort_type" + getSortKey(), 0)].analyticsName,
                        "Filters", filterNames.toString(),
                        "Number of filters", viewModel.getFilters().size());
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.new_wine_list);

        // Top of the window's view tree, blurred again on every onResume.
        rootView = (ViewGroup) findViewById(android.R.id.content).getRootView();

        // The provider returns the same view model across configuration changes for this activity,
        // so the factory arguments only matter on first creation.
        viewModel = new ViewModelProvider(this,
                new WineListViewModelFactory(getResources(), getWineListSource(), getSortKey(), getWineListType()))
                .get(WineListViewModel.class);
        // Runs before the views and observers are wired, so overrides must not touch the view
        // fields.
        onViewModelReady();

        ViewCompat.setTransitionName(findViewById(R.id.fab), "FAB");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            ViewUtils.setActionBarTypeface(this);
        }

        // The fragment comes from the layout; its listConfig receives the title and filter keys
        // before any reload this activity triggers.
        wineListFragment = (BaseWineListFragment) getSupportFragmentManager().findFragmentById(R.id.wine_list_fragment);
        wineListFragment.listConfig.titleKey = getTitleKey();
        wineListFragment.listConfig.filterKey = getFilterKey();

        int emptyId = getEmptyLayoutId();
        // attachToRoot is true, so the inflated empty layout is added straight into the fragment's
        // container.
        LayoutInflater.from(wineListFragment.getContext())
                .inflate(emptyId,
                        wineListFragment.emptyViewContainer,
                        true);

        searchQuery = null;

        // Debounces search queries before they reach the list.
        searchDebouncer = new SearchDebouncer(600L, query -> {
            wineListFragment.onQueryChange(query);
            return Unit.INSTANCE;
        });

        sortAndFilterContainer = (ViewGroup) findViewById(R.id.sort_and_filter_container);
        sortAndFilterView = (TextView) findViewById(R.id.sort_and_filter);
        dividerView = findViewById(R.id.divider);
        filterRecyclerView = (RecyclerView) findViewById(R.id.filter_picker);
        swipeRefreshLayout = (SoltatorSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        // The adapter starts empty; the filters observer fills it.
        filterAdapter = new SearchResultAdapter(this, new ArrayList<>(), this);
        filterRecyclerView.setAdapter(filterAdapter);
        updateListVisibility();

        swipeRefreshLayout.setOnRefreshListener(() -> wineListFragment.reloadWines());

        sortAndFilterView.setOnClickListener(new ClickHandler(this));

        // The bar is hidden only when the list is empty and shouldShowFilters is false; for
        // example, empty items with shouldShowFilters true keep both the bar and swipe layout
        // visible.
        viewModel.items.observe(this, items -> {
            int sortAndFilterVisibility = items.isEmpty() && !shouldShowFilters()
                    ? View.GONE
                    : View.VISIBLE;
            // Visibility is set only when it differs from the current value.
            if (sortAndFilterContainer.getVisibility() != sortAndFilterVisibility) {
                sortAndFilterContainer.setVisibility(sortAndFilterVisibility);
            }

            if (!items.isEmpty()) {
                swipeRefreshLayout.setVisibility(View.VISIBLE);
            } else {
                if (shouldShowFilters()) {
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                } else {
                    swipeRefreshLayout.setVisibility(View.GONE);
                }
            }
        });
        viewModel.filters.observe(this, filters -> {
            filterAdapter.setFilters(filters);
            updateListVisibility();
        });
    }


    public JobManager itemCache;

    /**
     * Default list type handed to the view model factory; subclasses may return another.
     */
    public WineListType getWineListType() {
        return WineListType.ALL_WINES;
    }

    /**
     * Intent extras become the list source for the factory and may be null when the intent has
     * none.
     */
    public Bundle getWineListSource() {
        return getIntent().getExtras();
    }

    /**
     * View and model fields stay null until onCreate assigns them; searchView is set only in
     * onCreateOptionsMenu.
     */
    public ViewGroup rootView;
    public BaseWineListFragment wineListFragment;
    public WineListViewModel viewModel;
    public ViewGroup sortAndFilterContainer;
    public RecyclerView filterRecyclerView;
    public SearchResultAdapter filterAdapter;
    public View dividerView;
    public TextView sortAndFilterView;
    public SearchView searchView;
    public SoltatorSwipeRefreshLayout swipeRefreshLayout;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.options_menu, menu);
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.search_action).getActionView();

        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchAutoComplete.setTextColor(getResources().getColor(R.color.glass_bright_247));
        searchView.setQueryHint(getString(R.string.search_for_it));
        // Binds the field to this activity's searchable configuration from the SearchManager.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Keeps the search field expanded instead of collapsing to an icon.
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submit posts with the flag true and clears focus, which dismisses the
                // keyboard.
                searchQuery = query;
                searchDebouncer.post(query, true);
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke posts with the flag false; the debouncer forwards only the text
                // that stays unchanged for 600 ms.
                searchQuery = newText;
                searchDebouncer.post(newText, false);
                return true;
            }

        });
        return true;
    }

    //Opens the search.
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() != R.id.search_action) {
            // Other menu items are handled by the superclass.
            return super.onOptionsItemSelected(item);
        }
        // Starts a search, focuses the field and toggles the soft keyboard open.
        onSearchRequested();
        searchView.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // rootView is assigned in onCreate; the check covers a resume before it is set.
        if (rootView != null) {
            ImageBlurHelper.apply(rootView);
        }
    }

    /** The user whose stored wines the list shows: the signed-in user unless a screen says else. */
    public long getListUserId() {
        return CoreApplication.getCurrentUserId();
    }

    /**
     * Returns a SQL fragment beginning with " AND", meant to be appended to a WHERE clause whose
     * query aliases the user vintage table as UV and joins a LATEST row with latest_review_id and
     * latest_user_vintage columns. A row passes when its review id equals the latest review id,
     * or, when there is no latest review, when its own id equals the latest user vintage.
     */
    public String buildLatestVintageClause() {
        return " AND ((UV." + UserVintageDao.Properties.Review_id.columnName + " IS NOT NULL AND " +
                " UV." + UserVintageDao.Properties.Review_id.columnName + " = LATEST.latest_review_id) OR " +
                "( LATEST.latest_review_id IS NULL AND UV." + UserVintageDao.Properties.Id.columnName + " = LATEST.latest_user_vintage))";
    }
}
