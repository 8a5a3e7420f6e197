/*
 * Lets the user browse wine regions from the local greenDAO SQLite database, first as one row per
 * country with its region count. Typing in the search view replaces the list with regions whose
 * name starts with the query, grouped under country header rows. The user's rated regions, loaded
 * into the adapter at start, supply each matching region's average rating and count. Clearing the
 * query restores the country list through a DiffUtil update. An adapter observer switches between
 * the list and a "no results" message that quotes the query. Choosing a region builds a detail
 * intent that a TaskRunnable posted on the list handles after a short delay.
 */
package com.soltator.marketsection.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.marketsection.R;
import com.soltator.search.SoltatorSearchView2;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import analytics.Analytics;

import androidx.core.content.ContextCompat;

import org.greenrobot.greendao.Property;

import pj.DaoSession;

import androidx.recyclerview.widget.DividerItemDecoration;

import app.callbacks3.MenuItemClickHandler;

import market.callbacks.RegionBrowserBaseActivity;

import app.market.RegionAdapter2;
import app.market.RegionSelectionHost;

import models.ListItemModel;

import app.tasks.TaskRunnable;

import app.taltavo.UserTasteQueries;

public class RegionBrowserActivity extends RegionBrowserBaseActivity implements RegionSelectionHost.RegionSelectionListener {
    public RegionAdapter2 regionAdapter;
    public SoltatorSearchView2 searchView;
    public TextView subtitleView;
    public RecyclerView regionList;
    public DaoSession daoSession;
    public Group noResultsGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_style_browser);
        Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_TASTE_ACTION, "Action", "See all", "Tab", "Regions");
        this.searchView = this.findViewById(R.id.taste_profile_search);
        this.regionList = this.findViewById(R.id.recycler_view);
        this.searchView.setQueryHint(this.getString(R.string.search_regions));
        this.noResultsGroup = this.findViewById(R.id.no_results_group);
        this.subtitleView = this.findViewById(R.id.subtitle);
        ActionBar actionBar = this.getSupportActionBar();
        if(actionBar != null) {
            actionBar.setElevation(0.0F);
        }

        Toolbar toolbar = this.findViewById(R.id.toolbar);
        toolbar.getMenu().findItem(R.id.action_done).setOnMenuItemClickListener(new MenuItemClickHandler(this));
        ViewUtils.setActionBarTypeface(this, toolbar);
        // The adapter starts with the current user's rated regions; its itemsById map is later
        // used to copy ratings onto search rows.
        this.regionAdapter = new RegionAdapter2(this, UserTasteQueries.listUserRatedRegions(CoreApplication.getCurrentUserId()));
        this.regionList.setAdapter(this.regionAdapter);
        DividerItemDecoration decoration = new DividerItemDecoration(this, 1);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.glass_backdrop_divider));
        this.regionList.addItemDecoration(decoration);
        // The first list is queried on the calling thread, and the observer is registered only
        // afterwards, so this first notify never triggers the empty-list check.
        this.regionAdapter.setItems(this.loadRegionItems());
        this.regionAdapter.notifyDataSetChanged();
        this.regionAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Fired by notifyDataSetChanged from the search path; zero rows hides the list and
                // shows the message with the current query filled in.
                if(RegionBrowserActivity.this.regionAdapter.getItemCount() == 0) {
                    AnimationUtils.hideView(RegionBrowserActivity.this.regionList);
                    RegionBrowserActivity.this.subtitleView.setText(RegionBrowserActivity.this.getString(R.string.we_salute_your_narrow_taste_but_cant_find_anything_matching_x, new Object[]{RegionBrowserActivity.this.searchView.getQuery()}));
                    AnimationUtils.showView(RegionBrowserActivity.this.noResultsGroup);
                } else {
                    AnimationUtils.showView(RegionBrowserActivity.this.regionList);
                    AnimationUtils.hideView(RegionBrowserActivity.this.noResultsGroup);
                }

            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // The DiffUtil path reports insertions rather than a full change, so this re-shows
                // the list when the country rows return after clearing a search.
                AnimationUtils.showView(RegionBrowserActivity.this.regionList);
                AnimationUtils.hideView(RegionBrowserActivity.this.noResultsGroup);
            }
        });
        this.searchView.setOnQueryTextListener(new android.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting does nothing extra, since the list is already filtered on every text
                // change.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                if(TextUtils.isEmpty(query)) {
                    RegionAdapter2 diffDispatcher = RegionBrowserActivity.this.regionAdapter;
                    List<RegionAdapter2.RegionItem> items = RegionBrowserActivity.this.loadRegionItems();
                    // The diff is computed against the adapter's current items before setItems
                    // replaces them, with move detection on, and is dispatched after the swap so
                    // the adapter already reports the new count.
                    DiffUtil.DiffResult diffResult1 = DiffUtil.calculateDiff(new RegionAdapter2.RegionDiffCallback(items, diffDispatcher.items), true);
                    diffDispatcher.setItems(items);
                    diffResult1.dispatchUpdatesTo(new AdapterListUpdateCallback(diffDispatcher));
                } else {
                    // The capacity of 100 is only a starting size; the list grows past it for
                    // larger result sets.
                    ArrayList<RegionAdapter2.RegionItem> rows = new ArrayList<>(100);
                    DaoSession session = RegionBrowserActivity.this.daoSession;
                    LinkedHashMap<Country, List<Region>> regionsByCountry = new LinkedHashMap<>();
                    // Regions whose name starts with the query, grouped by country
                    StringBuilder builder = new StringBuilder("SELECT C.*, R.* FROM REGION AS R JOIN COUNTRY C ON C.");
                    builder.append(CountryDao.Properties.Code.columnName);
                    builder.append(" = R.");
                    builder.append(RegionDao.Properties.Country.columnName);
                    // The parameter is the query plus "%", so "bor" matches any region whose
                    // lowercased name begins with "bor"; ordering by country name keeps the
                    // LinkedHashMap groups in alphabetical country order.
                    builder.append(" WHERE lower(R.name) like ? ORDER BY C.");
                    String sql = builder.append(CountryDao.Properties.Name.columnName).toString();
                    Cursor cursor = null;
                    try {
                        cursor = session.database.rawQuery(sql, new String[]{query + "%"});
                        if(cursor != null) {
                            while(cursor.moveToNext()) {
                                // The row holds all country columns followed by all region
                                // columns, so the region entity starts at the country column
                                // count; with 5 country columns the region is read from column 5
                                // onward.
                                Country country = DaoSession.getCountryDao().readEntity(cursor, 0);
                                Region region = DaoSession.getRegionDao().readEntity(cursor, DaoSession.getCountryDao().getAllColumns().length);
                                // Rows for the same Country key are collected into one list, so
                                // each country gets a single header followed by its regions.
                                List<Region> regions = regionsByCountry.get(country);
                                if(regions == null) {
                                    regions = new ArrayList<>();
                                    regionsByCountry.put(country, regions);
                                }
                                regions.add(region);
                            }
                        }
                    } catch(Exception e) {
                        // A failed query leaves the list empty
                    } finally {
                        if(cursor != null) {
                            cursor.close();
                        }
                    }

                    // Offset always equals the current size of rows, so add at offset minus 1
                    // appends; a header lands at index 0 and its regions at 1, 2 and so on.
                    int offset = 0;
                    for(Map.Entry<Country, List<Region>> entry : regionsByCountry.entrySet()) {
                        Country country = entry.getKey();
                        ListItemModel regionParent = new ListItemModel(country.getId().longValue(), country.getName(), 0.0F, 0, TypeOf.INFERRED, country.getCode(), (Long)null);
                        // Header ids are the country id times 10000, so country 3 gets 30000; its
                        // regions use the country id plus the running offset, so the first region
                        // under country 3, at offset 2, gets id 5.
                        RegionAdapter2.RegionItem regionRow = new RegionAdapter2.RegionItem(1, country.getId() * 10000L, (RegionAdapter2.RegionItem)null, country.getRegions_count(), regionParent);
                        ++offset;
                        rows.add(offset - 1, regionRow);

                        for(Region r : entry.getValue()) {
                            // A region the user has rated keeps its average rating and count; any
                            // other region shows 0 and 0.
                            ListItemModel existing = RegionBrowserActivity.this.regionAdapter.itemsById.get(r.getId());
                            ListItemModel item = new ListItemModel(r.getId().longValue(), r.getName(), existing != null?existing.averageRating:0.0F, existing != null?existing.ratingsCount:0, TypeOf.INFERRED, country.getCode(), r.getId());
                            ++offset;
                            rows.add(offset - 1, new RegionAdapter2.RegionItem(2, regionParent.id + offset, regionRow, r.getSub_regions_count(), item));
                        }
                    }

                    // A full notify rather than a diff, so the observer's onChanged runs and shows
                    // the "no results" message when no region matched.
                    RegionBrowserActivity.this.regionAdapter.setItems(rows);
                    RegionBrowserActivity.this.regionAdapter.notifyDataSetChanged();
                }

                return true;
            }
        });
    }

    /**
     * Builds one header row per country that has regions, carrying the count from the grouped
     * query; ids follow the same country id times 10000 scheme as search headers so DiffUtil can
     * match rows across the two lists.
     */
    public final List<RegionAdapter2.RegionItem> loadRegionItems() {
        ArrayList<RegionAdapter2.RegionItem> rows = new ArrayList<>(61);
        DaoSession session = this.daoSession;
        LinkedHashMap<Country, Integer> data = new LinkedHashMap<>(61);
        // Countries with the number of their regions
        StringBuilder builder = new StringBuilder("SELECT C.*, COUNT(*) REGION_COUNT FROM REGION AS R JOIN COUNTRY C ON C.")
                .append(CountryDao.Properties.Code.columnName).append(" = R.");
        Property countryProperty = RegionDao.Properties.Country;
        String sql = builder.append(countryProperty.columnName).append(" GROUP BY ").append(countryProperty.columnName).append(" ORDER BY C.")
                .append(CountryDao.Properties.Name.columnName).append(", R.").append(RegionDao.Properties.Name.columnName).toString();
        Cursor cursor = null;
        try {
            cursor = session.database.rawQuery(sql, null);
            if(cursor != null) {
                while(cursor.moveToNext()) {
                    // The count column is found by its REGION_COUNT alias, while the country
                    // entity is read from column 0 as in the search query.
                    data.put(DaoSession.getCountryDao().readEntity(cursor, 0), cursor.getInt(cursor.getColumnIndex("REGION_COUNT")));
                }
            }
        } catch(Exception e) {
            // A failed query leaves the list empty
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        for(Map.Entry<Country, Integer> entry : data.entrySet()) {
            Country country = entry.getKey();
            int regionsCount = entry.getValue().intValue();
            ListItemModel item = new ListItemModel(country.getId().longValue(), country.getName(), 0.0F, 0, TypeOf.INFERRED, country.getCode(), (Long)null);
            // Country rows are type 1 with no parent; search results add type 2 rows that point at
            // their country row.
            rows.add(new RegionAdapter2.RegionItem(1, 10000L * country.getId().longValue(), (RegionAdapter2.RegionItem)null, regionsCount, item));
        }

        return rows;
    }

    @Override
    public void openDetail(ListItemModel row, long id) {
        Intent intent;
        if(row == null) {
            intent = new Intent(this, StylePageDetailActivity.class);
        } else {
            intent = new Intent(this, StyleDetailActivity.class);
        }

        intent.putExtra("object_id", id);
        this.regionList.postDelayed(new TaskRunnable(this, intent), 200L);
    }
}
