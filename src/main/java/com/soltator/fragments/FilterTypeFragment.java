/*
 * Base tab for the explore filters; each attached tab reads and writes one shared
 * WineExplorerSearch. onAttach takes the host, search provider and option source from the context,
 * and leaves each null when the context does not implement it. The view is a RecyclerView with one
 * row: a ChipGroup holding the options filterSource gives for tabItem. A chip is checked when its
 * value appears in the search's comma-separated list for the tab (valuesFor). A tap toggles that
 * value through applyFilter, stores the list back with setValues, posts FilterChanged and rebinds
 * the row through refreshContent. Subclasses set tabItem before the row is bound, as
 * FilterSpecialFragment does.
 */
package com.soltator.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.soltator.activities.FilterSelectActivity;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.restmanager.vivinomodels.Facet;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.support.ExplorerEvents;
import filters.FilterTabItem;

/**
 * One tab of the explore filters: the options of its filter as chips; a tap adds the option to the
 * shared search or takes it out, and posts FilterChanged.
 */
public class FilterTypeFragment extends Fragment {

    /** The screen holding the filter tabs: the facets (result counts) of the current search. */
    public interface FilterHost {
        Facet getFacet(FilterTabItem tabItem, boolean reload);

        boolean isFacetLoaded();
    }

    /** Holds the search the filters change. */
    public interface SearchProvider {
        WineExplorerSearch getSearch();
    }

    /** The options offered for a tab. */
    public interface FilterSource {
        List<FilterSelectActivity.FilterOption> itemsFor(FilterTabItem tabItem);
    }

    /**
     * Each of these three fields stays null unless the attaching context implements the matching
     * interface; the code that uses them checks for null first.
     */
    public FilterHost filterHost;
    public SearchProvider searchProvider;
    public FilterSource filterSource;
    /**
     * valuesFor and setValues switch on this field, and a switch on a null enum throws
     * NullPointerException, so it has to be set before the row binds.
     */
    public FilterTabItem tabItem;
    /**
     * Passed to applyFilter on each chip tap.
     */
    public FilterSelectActivity.Filter currentFilter;
    public RecyclerView recyclerView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FilterHost) {
            filterHost = (FilterHost) context;
        }
        if (context instanceof SearchProvider) {
            searchProvider = (SearchProvider) context;
        }
        if (context instanceof FilterSource) {
            filterSource = (FilterSource) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(new RecyclerView.Adapter<FilterTypeHolder>() {
            @Override
            public FilterTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new FilterTypeHolder(new ChipGroup(parent.getContext()));
            }

            @Override
            public void onBindViewHolder(FilterTypeHolder holder, int position) {
                holder.setItems(filterSource != null ? filterSource.itemsFor(tabItem)
                        : Collections.<FilterSelectActivity.FilterOption>emptyList());
            }

            @Override
            public int getItemCount() {
                // All options live in a single ChipGroup row, so notifyDataSetChanged rebuilds
                // every chip at once.
                return 1;
            }
        });
        return recyclerView;
    }

    /** Shows the options again (after the search or the facets changed). */
    public void refreshContent() {
        // Does nothing before onCreateView has created the list.
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /** The search's comma-separated values for a tab; null for tabs that keep no list. */
    public static String valuesFor(WineExplorerSearch search, FilterTabItem tabItem) {
        // Tabs not listed here, such as SPECIAL, keep no list; a null result leaves none of their
        // chips checked.
        switch (tabItem) {
            case TYPE: return search.getWine_types();
            case COUNTRY: return search.getCountry_codes();
            case GRAPE: return search.getGrape_ids();
            case STYLE: return search.getWine_style_ids();
            case REGION: return search.getRegion_ids();
            case BOTTLE_SIZE: return search.getBottle_size_ids();
            case VINTAGE: return search.getWine_years();
            case PAIRING: return search.getFood_pairing_ids();
            default: return null;
        }
    }

    /**
     * A null value clears the tab's list; tabs outside the switch are left unchanged.
     */
    public static void setValues(WineExplorerSearch search, FilterTabItem tabItem, String values) {
        switch (tabItem) {
            case TYPE: search.setWine_types(values); break;
            case COUNTRY: search.setCountry_codes(values); break;
            case GRAPE: search.setGrape_ids(values); break;
            case STYLE: search.setWine_style_ids(values); break;
            case REGION: search.setRegion_ids(values); break;
            case BOTTLE_SIZE: search.setBottle_size_ids(values); break;
            case VINTAGE: search.setWine_years(values); break;
            case PAIRING: search.setFood_pairing_ids(values); break;
            default: break;
        }
    }

    /** The chips of the tab's options; a chosen option is checked. */
    public class FilterTypeHolder extends RecyclerView.ViewHolder {
        public final FilterTypeFragment fragment = FilterTypeFragment.this;
        public final ChipGroup chips;
        public List<FilterSelectActivity.FilterOption> items = new ArrayList<>();

        public FilterTypeHolder(ChipGroup chips) {
            super(chips);
            this.chips = chips;
        }

        public void setItems(List<FilterSelectActivity.FilterOption> items) {
            // A copy, so later changes to the source list cannot shift the positions the chip
            // listeners captured.
            this.items = new ArrayList<>(items);
            // Holders are rebound on each refresh, so the old chips are removed before the new
            // ones are added.
            chips.removeAllViews();
            WineExplorerSearch search = searchProvider != null ? searchProvider.getSearch() : null;
            // "red,white" gives ["red", "white"]; values are matched as exact strings, so "red,
            // white" would give " white" and leave the white chip unchecked.
            List<String> chosen = search == null || TextUtils.isEmpty(valuesFor(search, tabItem))
                    ? Collections.<String>emptyList() : java.util.Arrays.asList(valuesFor(search, tabItem).split(","));
            for (int i = 0; i < this.items.size(); i++) {
                final int position = i;
                final FilterSelectActivity.FilterOption option = this.items.get(i);
                Chip chip = new Chip(chips.getContext());
                chip.setText(option.label);
                chip.setCheckable(true);
                chip.setChecked(chosen.contains(option.value));
                chip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position and option are fixed per chip when it is created; a rebind
                        // creates new chips with fresh values.
                        applyFilter(position, option, currentFilter);
                    }
                });
                chips.addView(chip);
            }
        }

        /** Adds the option at position to the search or takes it out; filter names what changed. */
        public void applyFilter(int position, FilterSelectActivity.FilterOption option, FilterSelectActivity.Filter filter) {
            if (searchProvider == null) {
                return;
            }
            WineExplorerSearch search = searchProvider.getSearch();
            String current = valuesFor(search, tabItem);
            // Arrays.asList is fixed-size, so it is copied into an ArrayList to allow remove and
            // add.
            List<String> values = TextUtils.isEmpty(current) ? new ArrayList<String>()
                    : new ArrayList<>(java.util.Arrays.asList(current.split(",")));
            // The tap toggles the value. With "1,3", tapping 3 removes it and leaves "1", and
            // tapping 5 adds it to give "1,3,5"; remove drops only the first matching copy.
            if (!values.remove(option.value)) {
                values.add(option.value);
            }
            // An empty list is stored as null rather than "", and valuesFor/isEmpty treat both the
            // same way.
            setValues(search, tabItem, values.isEmpty() ? null : TextUtils.join(",", values));
            EventBus.getDefault().post(new ExplorerEvents.FilterChanged(tabItem, search));
            // Rebinds the row from the updated search, so the chip states follow what was stored.
            refreshContent();
        }

        /** A text field narrowing the options of a long list. */
        public class FilterTypeChipHolder {
            public final EditText input;

            public FilterTypeChipHolder(EditText input) {
                this.input = input;
            }
        }
    }
}
