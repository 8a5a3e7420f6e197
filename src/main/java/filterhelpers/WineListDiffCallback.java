/*
 * Lets DiffUtil compare two item lists. Items count as the same when their ids match, and as
 * unchanged when equals holds, so an item without its own equals counts as changed unless it is
 * the very same object. A null list counts as empty in both sizes.
 */
package filterhelpers;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * Compares two lists of a WineListAdapterHelper by item id.
 */
public class WineListDiffCallback extends DiffUtil.Callback {

    public final WineListAdapterHelper helper;
    public final List<WineListAdapterHelper.WineListItem> oldItems;
    public final List<WineListAdapterHelper.WineListItem> newItems;

    public WineListDiffCallback(WineListAdapterHelper helper, List<WineListAdapterHelper.WineListItem> oldItems,
                                List<WineListAdapterHelper.WineListItem> newItems) {
        this.helper = helper;
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems == null ? 0 : oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems == null ? 0 : newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Ids are primitive longs, so == compares their values.
        return oldItems.get(oldItemPosition).getId() == newItems.get(newItemPosition).getId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldItems.get(oldItemPosition).equals(newItems.get(newItemPosition));
    }
}
