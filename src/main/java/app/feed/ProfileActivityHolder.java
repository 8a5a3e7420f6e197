/*
 * Keeps an item list shared with its subclasses, which supply the rows. It translates list
 * positions to the host's rows by adding the section start. removeItem is synchronized, so two
 * removals on one instance cannot interleave.
 */
package app.feed;

import adapters.AdapterHost;
import adapters.BaseRecyclerAdapter;

import com.soltator.jsonModels.ActivityItem;

import java.util.ArrayList;
import java.util.List;

/** A section of activities (ratings, stories) in a feed; removing one takes its row out. */
public abstract class ProfileActivityHolder extends BaseRecyclerAdapter {
    public final List<ActivityItem> items = new ArrayList<>();

    public ProfileActivityHolder(AdapterHost host) {
        super(host);
    }

    public List<ActivityItem> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void onItemInserted(int position) {
        // Only notifies the host of one row at this position; the caller must already have
        // inserted the item into items.
        host.onItemsInserted(this, position, 1);
    }

    public synchronized void removeItem(int position) {
        // The item is removed before the host is notified, so the count the host reads already
        // matches; position must lie in 0..size-1 or remove throws.
        items.remove(position);
        host.notifyItemRemoved(host.getSectionStart(this) + position);
    }
}
