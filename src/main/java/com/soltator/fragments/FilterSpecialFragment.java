/*
 * Builds the SPECIAL tab's views in code: an award switch, a horizontal list of award years, and a
 * natural switch. refreshContent copies the shared search from searchProvider into the switches
 * and the year list, and fills the years from filterHost's SPECIAL facet. Tapping a year goes
 * through SpecialFilterPresenter.select, which writes wsa_year into the same search object and
 * posts FilterChanged on the default EventBus. Both binding and the adapter must exist before
 * refreshContent runs, so onCreateView creates them first and refreshes afterwards.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.restmanager.vivinomodels.Facet;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.support.ExplorerEvents;
import app.ui.listeners.FilterCheckedListener;
import app.wine.detail.ClickDispatcher;
import filters.FilterTabItem;
import soltator.web.app.R;

/**
 * The SPECIAL filter tab: award-winning wines (with the award year) and natural wines.
 */
public class FilterSpecialFragment extends FilterTypeFragment {
    /** The year list's first row, which clears the chosen year. */
    public static final int defaultIndex = 0;
    /**
     * Null until onCreateView has run; refreshContent returns early while it is null.
     */
    public Binding binding;
    public SpecialFilterPresenter wsaYearAdapter;

    /** The tab's views. */
    public static class Binding {
        public final LinearLayout rootView;
        public final CompoundButton wsaSwitch;
        public final CompoundButton naturalSwitch;
        public final View yearList;

        public Binding(LinearLayout rootView, CompoundButton wsaSwitch, CompoundButton naturalSwitch, View yearList) {
            this.rootView = rootView;
            this.wsaSwitch = wsaSwitch;
            this.naturalSwitch = naturalSwitch;
            this.yearList = yearList;
        }
    }

    /**
     * Sets tabItem before anything reads it, then builds and adds the views in the order award
     * switch, years, natural switch; the listeners are attached only after the first refresh.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tabItem = FilterTabItem.SPECIAL;
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        Switch wsa = new Switch(inflater.getContext());
        wsa.setText(R.string.filter_award_winning);
        Switch natural = new Switch(inflater.getContext());
        natural.setText(R.string.filter_natural);
        RecyclerView years = new RecyclerView(inflater.getContext());
        years.setLayoutManager(new LinearLayoutManager(inflater.getContext(), RecyclerView.HORIZONTAL, false));
        root.addView(wsa);
        root.addView(years);
        root.addView(natural);
        binding = new Binding(root, wsa, natural, years);
        wsaYearAdapter = new SpecialFilterPresenter();
        years.setAdapter(wsaYearAdapter);
        refreshContent();
        // The second argument tells the two switches apart: 0 for the award switch here, 1 for the
        // natural switch below.
        wsa.setOnCheckedChangeListener(new FilterCheckedListener(this, 0));
        natural.setOnCheckedChangeListener(new FilterCheckedListener(this, 1));
        return root;
    }

    /** Shows the search's state: switches, award year, and the years the facet offers. */
    @Override
    public void refreshContent() {
        if (binding == null || searchProvider == null) {
            return;
        }
        WineExplorerSearch search = searchProvider.getSearch();
        binding.wsaSwitch.setChecked(Boolean.TRUE.equals(search.getWsa()));
        binding.naturalSwitch.setChecked(Boolean.TRUE.equals(search.getNatural()));
        // The year list is shown only while the award filter is on; a null wsa counts as off.
        binding.yearList.setVisibility(Boolean.TRUE.equals(search.getWsa()) ? View.VISIBLE : View.GONE);
        Facet facet = filterHost != null ? filterHost.getFacet(FilterTabItem.SPECIAL, false) : null;
        // Cleared and refilled on every refresh, so repeated refreshes do not add the same years
        // twice.
        wsaYearAdapter.values.clear();
        if (facet != null && facet.ids != null) {
            for (String id : facet.ids) {
                // Facet ids are parsed as whole numbers, e.g. "2019" becomes 2019; an id that is
                // not a number throws NumberFormatException.
                wsaYearAdapter.values.add(Integer.valueOf(id));
            }
        }
        // Goes through setSelectedYear so the rows are redrawn after values has changed.
        wsaYearAdapter.setSelectedYear(search.getWsa_year());
    }

    /** The award years; row 0 is "any year". */
    public class SpecialFilterPresenter extends RecyclerView.Adapter<SpecialFilterItem> {
        /**
         * The facet's years; adapter position p shows values.get(p - 1), because row 0 is "any
         * year".
         */
        public final List<Integer> values = new ArrayList<>();
        /**
         * Null means "any year" is selected.
         */
        public Integer selectedYear;

        public void setSelectedYear(Integer year) {
            selectedYear = year;
            notifyDataSetChanged();
        }

        /** Puts the year (null: any) into the search and tells the other tabs. */
        public void select(Integer year) {
            // Writes into the object the provider returns, so every tab reading that search sees
            // the new year, and the posted event carries that same object.
            WineExplorerSearch search = searchProvider.getSearch();
            search.setWsa_year(year);
            setSelectedYear(year);
            EventBus.getDefault().post(new ExplorerEvents.FilterChanged(FilterTabItem.SPECIAL, search));
        }

        @Override
        public SpecialFilterItem onCreateViewHolder(ViewGroup parent, int viewType) {
            SpecialFilterItem item = new SpecialFilterItem(new TextView(parent.getContext()));
            item.itemView.setOnClickListener(new ClickDispatcher(this, item));
            return item;
        }

        @Override
        public void onBindViewHolder(SpecialFilterItem holder, int position) {
            // With values [2018, 2020], position 0 gives null ("any year"), position 1 gives 2018
            // and position 2 gives 2020.
            Integer year = position == defaultIndex ? null : values.get(position - 1);
            holder.text.setText(year == null ? getString(R.string.filter_any_year) : String.valueOf(year));
            // Years are compared with equals, by value; the "any year" row is selected only when
            // selectedYear is null.
            holder.text.setSelected(year == null ? selectedYear == null : year.equals(selectedYear));
        }

        @Override
        public int getItemCount() {
            // One more than the years for the "any year" row, so an empty or missing facet still
            // leaves one row.
            return values.size() + 1;
        }
    }

    public static class SpecialFilterItem extends RecyclerView.ViewHolder {
        public final TextView text;

        public SpecialFilterItem(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
