/*
 * Shows a list of wine results through one child adapter per view type, chosen row by row. The
 * constructor registers four child adapters that start empty, then setViewType hands the active
 * one a copy of items. resolveViewType picks each row's type: FULL for a collapsed row whose id is
 * in positions, LOADING for the extra row after the last item while loading, and otherwise the
 * current viewType. addItems appends results and forces the same rebuild, and both addItems and
 * setViewType hold the adapter's lock.
 */
package com.soltator.search;

import androidx.appcompat.app.AppCompatActivity;

import adapters.BaseRecyclerAdapter;
import recycler.CompositeAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import winelist.CollapsedWineAdapter;
import winelist.FullWineAdapter;
import winelist.LoadingAdapter;
import winelist.WineScreenFragment;

import androidx.collection.SparseArrayCompat;

import winelist.WineListItem;

/**
 * Adapter for a list of wines from search results. Items are shown as BASIC, COLLAPSED or FULL,
 * and a LOADING row is added after the last item while more results are loading.
 */
public class SearchResultsAdapter extends CompositeAdapter<SearchResultsAdapter.ViewType> {
    public final AppCompatActivity activity;
    public final boolean compact;
    public ViewType viewType;
    public LoadingAdapter loadingHolder;

    public enum ViewType {BASIC, COLLAPSED, FULL, LOADING}

    /**
     * Maps keys to wine ids. In COLLAPSED mode, a row whose item id is stored here under a
     * non-negative key renders as FULL, and setViewType clears it.
     */
    public SparseArrayCompat<Long> positions = new SparseArrayCompat<>(10);

    public List<WineListItem> items;

    public String query;

    public SearchResultsAdapter(AppCompatActivity activity, List<WineListItem> items, String query,
                                ViewType viewType, boolean compact) {
        this.items = items;
        this.activity = activity;
        this.query = query;
        this.compact = compact;
        List<WineListItem> initItems = Collections.emptyList();
        adapters.put(ViewType.BASIC, new WineScreenFragment(this, activity, initItems, this.query, compact));
        adapters.put(ViewType.COLLAPSED, new CollapsedWineAdapter(this, activity, initItems, this.query, compact));
        adapters.put(ViewType.FULL, new FullWineAdapter(this, activity, initItems, this.query, compact));
        loadingHolder = new LoadingAdapter(this, activity);
        adapters.put(ViewType.LOADING, loadingHolder);
        // viewType is still null here, so the rebuild runs for any non-null type and gives the
        // chosen adapter its item list.
        setViewType(viewType, false);
    }

    @Override
    public Enum viewTypeFor(int pos) {
        // Maps a view-type int back to the enum by ordinal: 0 BASIC, 1 COLLAPSED, 2 FULL, 3
        // LOADING.
        return ViewType.values()[pos];
    }

    @Override
    public Enum resolveViewType(int position) {
        if (ViewType.COLLAPSED.equals(viewType) && items.size() > position) {
            long id = items.get(position).getId();
            int i = -1;
            for (int n = 0; n < positions.size(); n++) {
                if (id == positions.valueAt(n)) {
                    i = positions.keyAt(n);
                    break;
                }
            }
            if (i >= 0) {
                return ViewType.FULL;
            }
        }
        // With 20 items, position 20 is the loading row only while the loading flag is set;
        // otherwise it gets the current viewType.
        return position == items.size() && loadingHolder.loading.get() ? ViewType.LOADING : viewType;
    }

    /**
     * Adds more search results to the list we already have
     *
     * @param moreWines list of wines to add
     */
    public void addItems(List<WineListItem> moreWines) {
        synchronized (this) {
            // The flag is cleared first, so once the new items are shown the row after the last
            // item stops resolving as LOADING.
            loadingHolder.setLoading(false);
            items.addAll(moreWines);
            setViewType(viewType, true);
        }
    }

    /**
     * Sets expandedId on every registered CollapsedWineAdapter, active or not, and setViewType
     * leaves it untouched, so the value carries across a change of view type.
     */
    public void setExpandedId(long id) {
        for (BaseRecyclerAdapter adapter : adapters.values()) {
            if (adapter instanceof CollapsedWineAdapter) {
                CollapsedWineAdapter ca = (CollapsedWineAdapter) adapter;
                ca.expandedId = id;
            }
        }
    }

    public final void setViewType(ViewType type, boolean force) {
        synchronized (this) {
            if (viewType != type || force) {
                // The count is taken before the switch so that rows which disappear can be
                // reported; for example, 25 before and a 20-item copy gives
                // notifyItemRangeRemoved(20, 5).
                int size = getItemCount();
                viewType = type;
                for (ViewType vt : adapters.keySet()) {
                    BaseRecyclerAdapter adapter = adapters.get(vt);
                    if (adapter instanceof CollapsedWineAdapter) {
                        ((CollapsedWineAdapter) adapter).query = query;
                        // The adapter for the new type keeps its list here, because that list is
                        // replaced with a fresh copy below.
                        if (vt.equals(type)) {
                            continue;
                        }
                        CollapsedWineAdapter ca = (CollapsedWineAdapter) adapter;
                        synchronized (ca) {
                            ca.items.clear();
                        }
                    }
                }
                positions.clear();

                // This is a copy, so later additions to items reach the active adapter only
                // through the next setViewType, as addItems does. The cast below needs the adapter
                // for the chosen type to be a CollapsedWineAdapter.
                List<WineListItem> itemsCopy = new ArrayList<>(items);
                ((CollapsedWineAdapter) adapters.get(viewType)).items = itemsCopy;

                if (size > itemsCopy.size()) {
                    notifyItemRangeRemoved(itemsCopy.size(), size - itemsCopy.size());
                }

                // Every remaining row is reported changed so that each one is rebound with its new
                // type.
                notifyItemRangeChanged(0, getItemCount());
            }
        }
    }

}
