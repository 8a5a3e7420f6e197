/*
 * Builds a filter group from region, variety, fragment, rating, price, wine-list and search
 * helpers, each added to the inherited helpers list as it is created. Callers then feed the wine
 * list through setItems and clearItems, which work on the adapter helper's items and adapter. The
 * set methods switch single helpers on or off. setItems either swaps in a new list and animates
 * the changes, or appends to the current list and refreshes the whole adapter.
 */
package app.tasks;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;

import filters.FilterGroupBase;
import filterhelpers.FragmentFilterHelper;
import filterhelpers.PriceFilterHelper;
import filterhelpers.RatingFilterHelper;
import filterhelpers.RegionFilterHelper;
import filterhelpers.SearchFilterHelper;
import filterhelpers.VarietyFilterHelper;
import filterhelpers.WineListAdapterHelper;
import filterhelpers.WineListDiffCallback;

import java.util.List;

public class ItemListController extends FilterGroupBase {
    public SearchFilterHelper searchHelper;
    public RegionFilterHelper filterHelper;
    public VarietyFilterHelper sortHelper;
    public FragmentFilterHelper fragmentHelper;
    public RatingFilterHelper rangeHelper;
    public PriceFilterHelper toggleHelper;
    public WineListAdapterHelper wineListHelper;

    /**
     * Helpers enter the helpers list in this order: region, variety, fragment, rating, price, wine
     * list, search. Code that walks the list meets them in that order.
     */
    public ItemListController(FragmentActivity activity, Fragment fragment) {

        filterHelper = new RegionFilterHelper(this, activity, false);
        helpers.add(filterHelper);

        sortHelper = new VarietyFilterHelper(this, activity, false);
        helpers.add(sortHelper);

        fragmentHelper = new FragmentFilterHelper(
                this,
                activity,
                fragment,
                false);
        helpers.add(fragmentHelper);


        rangeHelper = new RatingFilterHelper(this, activity, false);
        helpers.add(rangeHelper);

        toggleHelper = new PriceFilterHelper(this, activity, false);
        helpers.add(toggleHelper);

        wineListHelper = new WineListAdapterHelper(this, activity);
        helpers.add(wineListHelper);

        searchHelper = new SearchFilterHelper(this, activity, false);
        helpers.add(searchHelper);
    }

    // Replaces the list and dispatches a diff when isChanged, otherwise appends to it
    public void setItems(List<WineListAdapterHelper.WineListItem> items, boolean isChanged) {

        if (isChanged) {
            // The new list is stored before the diff is dispatched, so adapter callbacks already
            // read the new items.
            WineListAdapterHelper helper = wineListHelper;
            List<WineListAdapterHelper.WineListItem> oldItems = helper.items;
            helper.items = items;
            // WineListDiffCallback compares the old and new lists; detectMoves is true, so
            // reordered items are reported as moves rather than as removals plus inserts.
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new WineListDiffCallback(helper,oldItems,items),true);
            result.dispatchUpdatesTo(helper.listUpdateCallback);
        } else {
            WineListAdapterHelper helper = wineListHelper;
            // Appends to the existing list in place, so helper.items must already be a non-null,
            // mutable list.
            helper.items.addAll(items);
            helper.adapter.notifyDataSetChanged();
        }
    }

    public void clearItems() {
        WineListAdapterHelper helper = wineListHelper;
        List<WineListAdapterHelper.WineListItem> items = helper.items;
        // A null list is left alone, and the adapter is then not notified.
        if (items != null) {
            items.clear();
            helper.adapter.notifyDataSetChanged();
        }

    }


    public void setFragmentActive(boolean flag) {
        if (flag) {
            fragmentHelper.activate();
        } else {
            fragmentHelper.deactivate();
        }
    }


    /**
     * The helper switched here is the VarietyFilterHelper held in sortHelper.
     */
    public void setFilterActive(boolean flag) {
        if (flag) {
            sortHelper.activate();
        } else {
            sortHelper.deactivate();
        }
    }

    /**
     * Switches the RatingFilterHelper held in rangeHelper.
     */
    public void setRangeActive(boolean flag) {
        if (flag) {
            rangeHelper.activate();
        } else {
            rangeHelper.deactivate();
        }
    }

    /**
     * Switches the PriceFilterHelper held in toggleHelper.
     */
    public void setToggleActive(boolean flag) {
        if (flag) {
            toggleHelper.activate();
        } else {
            toggleHelper.deactivate();
        }
    }


}
