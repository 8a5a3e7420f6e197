/*
 * Builds a sort-and-filter screen from the intent extras: the wine list type, the earlier
 * selection map and two grape-switch flags. It then fills one FilterAdapter with a sort section
 * followed by wine type, country, grape, style, food and place sections drawn from
 * WineFilterProvider. Each item starts selected when its id, as a string, appears in the earlier
 * selection for its category. Only the sort section is added even when empty. The reset menu
 * action clears every selected ToggleView item and reselects the first sort option, which relies
 * on the sort section being the adapter's first section.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import adapters.BaseRecyclerAdapter;

import app.actions.ClickHandler;
import app.tasks.FilterAdapter;
import app.tasks.FilterItem;

import com.soltator.database.WineListType;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.views.ViewUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import models.WineFilterEntry;
import providers.WineFilterProvider;
import search.SearchFilterCategory;
import toggles.ToggleView;
import tracking.AnalyticsHelper;

import soltator.web.app.R;

/**
 * Sort & filter activity
 */

public class SortAndFilterActivity extends BaseActivity {
    /**
     * Filled once in onCreate; the reset branch of onOptionsItemSelected later walks its sections
     * to clear selections.
     */
    public FilterAdapter filterAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These three are left unassigned here and given a value in every branch below;
        // blendedGrapes is final, so each branch must assign it exactly once.
        HashMap<SearchFilterCategory, List<String>> hashMap;
        final boolean blendedGrapes;
        WineListType wineListType;
        super.onCreate(savedInstanceState);

        AnalyticsHelper.getInstance().trackScreen("Android - My Wines - List");
        Bundle extras = getIntent().getExtras();
        // Defaults when the extras are absent or lack a key: all wines, an empty selection map,
        // and true for both grape flags.
        WineListType wineListType2 = WineListType.ALL_WINES;

        HashMap<SearchFilterCategory, List<String>> hashMap2 = new HashMap<>();
        boolean showBlendedGrapesSection = true;
        if (extras != null) {
            if (extras.containsKey("type")) {
                wineListType2 = (WineListType) extras.getSerializable("type");
            }
            if (extras.containsKey("selection")) {
                // The map is keyed by category and holds ids as strings, so every section below
                // compares against String.valueOf of an item's id; for example, sort option 2
                // starts active only if the SORT list contains "2".
                hashMap2 = (HashMap<SearchFilterCategory, List<String>>) extras.getSerializable("selection");
            }
            if (extras.containsKey("show blended")) {
                showBlendedGrapesSection = extras.getBoolean("show blended");
            }
            // The blended value becomes the starting switch state of the grape switch section; a
            // missing key means true.
            if (extras.containsKey("blended")) {
                blendedGrapes = extras.getBoolean("blended");
                wineListType = wineListType2;
                hashMap = hashMap2;
            } else {
                blendedGrapes = true;
                wineListType = wineListType2;
                hashMap = hashMap2;
            }
        } else {
            blendedGrapes = true;
            wineListType = wineListType2;
            hashMap = hashMap2;
        }


        // Shows a close icon as the home button; pressing it is handled in onOptionsItemSelected
        // as a back press.
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);

            ViewUtils.setActionBarTypeface(this);
        }

        setContentView(R.layout.activity_sort_and_filter);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        View findWines = findViewById(R.id.find_wines);

        //Add list adapter to the recycler view
        filterAdapter = new FilterAdapter();
        recyclerView.setAdapter(filterAdapter);

        recyclerView.setHasFixedSize(true);

        //Find wines button listener
        findWines.setOnClickListener(new ClickHandler(this));


        //Sort section
        List<String> sortOptions = Arrays.asList(getResources().getStringArray(R.array.sort_options));
        // The loop below is bounded by this copy's size, so every option string needs an icon at
        // the same position.
        List<String> sortOptions_temp = new ArrayList<>(sortOptions);

        // Icons are looked up by the option's index, so the sort_options array must have at most
        // these eight entries, or sortIcons.get(i) throws IndexOutOfBoundsException.
        List<Integer> sortIcons = Arrays.asList(
                R.drawable.ic_sort_latest,
                R.drawable.ic_sort_price_lowest,
                R.drawable.ic_sort_price_highest,
                R.drawable.ic_sort_my_rating,
                R.drawable.ic_sort_avg_rating,
                R.drawable.ic_sort_alphabetical,
                R.drawable.ic_date_28,
                R.drawable.ic_sort_year
        );

        // Provide data to sort section list
        ArrayList<FilterItem> listOfFilterItemOriginal = new ArrayList<>(sortOptions_temp.size());
        List<String> selectedItems = hashMap.get(SearchFilterCategory.SORT);
        // Sort items use their position as id and a count of 0, so a stored selection of "0" marks
        // the first option.
        for (int i = 0; i < sortOptions_temp.size(); i++) {
            boolean isActive = selectedItems != null && selectedItems.contains(String.valueOf(i));
            listOfFilterItemOriginal.add(new FilterItem(i, 0,
                    sortIcons.get(i), isActive, sortOptions_temp.get(i)));
        }
        // Added first and unconditionally, which is what the reset action's sections.get(0)
        // depends on.
        filterAdapter.addSection(getString(R.string.sort), listOfFilterItemOriginal,
                false, SearchFilterCategory.SORT);


        //Wine type section
        ArrayList<FilterItem> listOfFilterItem;
        List<WineFilterEntry> wineTypes = WineFilterProvider.forType(wineListType,
                getResources()).getWineTypes();
        listOfFilterItem = new ArrayList<>(wineTypes.size());
        selectedItems = hashMap.get(SearchFilterCategory.WINE_TYPE);
        for (WineFilterEntry wfe : wineTypes) {
            // Wine types are matched on wineTypeId, not on the WineType enum.
            boolean isActive = (selectedItems != null) && selectedItems.contains(String.valueOf(wfe.wineTypeId));
            WineType wineType = wfe.wineType;
            // Switching on a null enum throws NullPointerException, so a missing type is treated
            // as UNKNOWN and falls to the default icon.
            if (wineType == null) {
                wineType = WineType.UNKNOWN;
            }
            int resID;
            switch (wineType) {
                case WHITE:
                    resID = com.soltator.wineexplorer.R.drawable.wine_white_grey_vector;
                    break;
                case ROSE:
                    resID = com.soltator.wineexplorer.R.drawable.wine_rose_grey_vector;
                    break;
                case RED:
                    resID = com.soltator.wineexplorer.R.drawable.wine_red_grey_vector;
                    break;
                case SPARKLING:
                    resID = com.soltator.wineexplorer.R.drawable.wine_sparkling_grey_vector;
                    break;
                case FORTIFIED:
                    resID = com.soltator.wineexplorer.R.drawable.wine_fortified_grey_vector;
                    break;
                case DESSERT:
                    resID = com.soltator.wineexplorer.R.drawable.wine_dessert_grey_vector;
                    break;
                default:
                    resID = com.soltator.wineexplorer.R.drawable.wine_type_unknown_selector;
                    break;
            }
            listOfFilterItem.add(new FilterItem(
                    wfe.wineTypeId, wfe.wineTypeCount,
                    resID,
                    isActive, wfe.wineTypeName));
        }
        // This section, and every later one, is left out of the adapter when the provider returns
        // no entries.
        if (!listOfFilterItem.isEmpty()) {
            filterAdapter.addSection(getString(R.string.filter_type), listOfFilterItem, true, SearchFilterCategory.WINE_TYPE);
        }


        //Country section
        List<WineFilterEntry> countries = WineFilterProvider.forType(wineListType, getResources()).getCountries();
        listOfFilterItem = new ArrayList<>(countries.size());
        selectedItems = hashMap.get(SearchFilterCategory.COUNTRY);
        for (WineFilterEntry wfe : countries) {
            // Countries are matched and keyed by countryCode, which also picks the flag drawable.
            boolean isActive = selectedItems != null && selectedItems.contains(String.valueOf(wfe.countryCode));
            listOfFilterItem.add(new FilterItem(wfe.countryCode,
                    wfe.countryCount, ViewUtils.getCountryFlagDrawable(this, wfe.countryCode),
                    isActive, wfe.countryName));
        }
        if (!listOfFilterItem.isEmpty()) {
            // Countries go through addTypedSection rather than addSection, with an extra integer
            // argument.
            filterAdapter.addTypedSection(getString(R.string.country), listOfFilterItem, true, SearchFilterCategory.COUNTRY, 18);
        }


        //Grape section
        List<WineFilterEntry> blendedGrapesList = WineFilterProvider.forType(wineListType, getResources()).getGrapes(true);
        // Two grape lists come from getGrapes(true) and getGrapes(false); the switch section
        // decides which one is shown.
        List<WineFilterEntry> unBlendedGrapesList = WineFilterProvider.forType(wineListType, getResources()).getGrapes(false);

        listOfFilterItemOriginal = new ArrayList<>(blendedGrapesList.size());
        ArrayList<FilterItem> listOfFilterItemSwitched = new ArrayList<>(blendedGrapesList.size());

        // One selection list serves both grape lists, so a selected grape id starts active in each
        // list that contains it.
        selectedItems = hashMap.get(SearchFilterCategory.GRAPE);
        for (WineFilterEntry wfe : blendedGrapesList) {
            boolean isActive = selectedItems != null && selectedItems.contains(String.valueOf(wfe.grapeId));
            listOfFilterItemOriginal.add(new FilterItem(wfe.grapeId, wfe.grapeCount, R.drawable.icon_grape,
                    isActive, wfe.grapeName));
        }

        for (WineFilterEntry wfe : unBlendedGrapesList) {
            boolean isActive = selectedItems != null && selectedItems.contains(String.valueOf(wfe.grapeId));
            listOfFilterItemSwitched.add(new FilterItem(wfe.grapeId, wfe.grapeCount, R.drawable.icon_grape,
                    isActive, wfe.grapeName));
        }

        // Whether a grape section appears depends only on the blended list being non-empty, even
        // when the unblended list is the one shown.
        if (!listOfFilterItemOriginal.isEmpty()) {
            if (showBlendedGrapesSection) {
                // The unblended list is passed before the blended list, with blendedGrapes as the
                // switch's starting state.
                filterAdapter.addSwitchSection(getString(R.string.filter_grape),
                        getString(R.string.filter_grape_switch), blendedGrapes, listOfFilterItemSwitched,
                        listOfFilterItemOriginal, true, SearchFilterCategory.GRAPE, null);
            } else {
                // With the switch hidden, only the unblended grapes are shown, as a plain section.
                filterAdapter.addSection(getString(R.string.filter_grape), listOfFilterItemSwitched,
                        true, SearchFilterCategory.GRAPE);
            }
        }


        //Style section
        List<WineFilterEntry> styles = WineFilterProvider.forType(wineListType, getResources()).getStyles();
        listOfFilterItem = new ArrayList<>(styles.size());
        selectedItems = hashMap.get(SearchFilterCategory.STYLE);
        for (WineFilterEntry wfe : styles) {
            boolean isActive = selectedItems != null && selectedItems.contains(String.valueOf(wfe.styleId));

            listOfFilterItem.add(new FilterItem(wfe.styleId, wfe.styleCount,
                    R.drawable.icon_medium_style,
                    isActive, wfe.styleName));
        }
        if (!listOfFilterItem.isEmpty()) {
            filterAdapter.addTypedSection(getString(R.string.regional_styles), listOfFilterItem, true, SearchFilterCategory.STYLE, 21);
        }


        //Food section
        List<WineFilterEntry> foods = WineFilterProvider.forType(wineListType, getResources()).getFoods();
        listOfFilterItem = new ArrayList<>(foods.size());
        selectedItems = hashMap.get(SearchFilterCategory.FOOD);
        for (WineFilterEntry wfe : foods) {
            boolean isActive = selectedItems != null && selectedItems.contains(String.valueOf(wfe.foodId));
            listOfFilterItem.add(new FilterItem(wfe.foodId, wfe.foodCount,
                    ViewUtils.getFoodDrawableVector20(wfe.foodId),
                    isActive, wfe.foodName));
        }
        if (!listOfFilterItem.isEmpty()) {
            filterAdapter.addTypedSection(getString(R.string.food), listOfFilterItem, true, SearchFilterCategory.FOOD, 25);
        }


        //Place section
        List<WineFilterEntry> places = WineFilterProvider.forType(wineListType,
                getResources()).getPlaces();
        listOfFilterItem = new ArrayList<>(places.size());
        selectedItems = hashMap.get(SearchFilterCategory.PLACE);
        for (WineFilterEntry wfe : places) {

            boolean isActive = selectedItems != null && selectedItems.contains(String.valueOf(wfe.placeId));
            // Unlike the other sections, the place id is handed to FilterItem already converted to
            // a string.
            listOfFilterItem.add(new FilterItem(String.valueOf(wfe.placeId),
                    wfe.placeCount, R.drawable.icon_user_location,
                    isActive, wfe.placeName));
        }


        if (!listOfFilterItem.isEmpty()) {
            filterAdapter.addTypedSection(getString(R.string.place), listOfFilterItem, true, SearchFilterCategory.PLACE, 23);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.sort_and_filter_reset, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Logs a Crashlytics breadcrumb, then closes the screen the same way as the back
                // button.
                FirebaseCrashlytics.getInstance().log("X was pressed");
                onBackPressed();
                return true;
            case R.id.action_reset:
                FirebaseCrashlytics.getInstance().log("REST was pressed");
                // Only ToggleView sections are reset, and refreshItem is called just for items
                // that were selected, so unchanged rows are not redrawn.
                for (BaseRecyclerAdapter baseRecyclerAdapter : filterAdapter.sections) {
                    if (baseRecyclerAdapter instanceof ToggleView) {
                        ToggleView toggleView = (ToggleView) baseRecyclerAdapter;
                        for (int i = 0; i < toggleView.items.size(); i++) {
                            FilterItem filterItem = toggleView.items.get(i);
                            if (filterItem.selected) {
                                filterItem.selected = false;
                                toggleView.refreshItem(i);
                            }
                        }
                    }
                }
                //Reselect the first sort option
                try {
                    // Assumes section 0 is the sort section with at least one item; a failed cast
                    // or an empty list is caught below, logged and sent to Crashlytics instead of
                    // crashing the menu action.
                    ToggleView toggleView = (ToggleView) filterAdapter.sections.get(0);
                    toggleView.items.get(0).selected = true;
                    toggleView.refreshItem(0);
                } catch (Exception e) {
                    Log.e("SortAndFilterActivity", "Exception: " + e);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

                return true;
            default:
                // Other menu items fall through to BaseActivity's handling.
                return super.onOptionsItemSelected(item);

        }
    }
}
