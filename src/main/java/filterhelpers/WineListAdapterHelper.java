/*
 * The section of the list's own items, always created active. Each WineListItem binds its own row,
 * so the helper only inflates the user-row layout and delegates to the item. listUpdateCallback
 * turns positions inside this section into positions of the whole FilterGroupBase. A DiffUtil
 * result for the section can therefore be sent to the group as exact range notifications instead
 * of a full refresh.
 */
package filterhelpers;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import filters.FilterGroupBase;
import soltator.web.app.R;

/**
 * The section of the list's own items (search results, a network's friends).
 */
public class WineListAdapterHelper extends FilterHelper {

    /** An item of the section: it binds a row. */
    public abstract static class WineListItem {
        /**
         * The identity WineListDiffCallback uses to match old and new items.
         */
        public abstract long getId();

        public abstract void bind(RecyclerView.ViewHolder holder);
    }

    /**
     * Replacing or changing this list without notifying the group leaves the visible rows out of
     * step with it.
     */
    public List<WineListItem> items = new ArrayList<>();
    public final FilterGroupBase adapter;

    /** Passes the section's changes to the whole list, moved to where the section starts. */
    public final ListUpdateCallback listUpdateCallback = new ListUpdateCallback() {
        @Override
        public void onInserted(int position, int count) {
            // Offset by the rows of all earlier sections; with two rows ahead, an insert at local
            // position 0 is reported at 2.
            adapter.notifyItemRangeInserted(adapter.positionOf(WineListAdapterHelper.this) + position, count);
        }

        @Override
        public void onRemoved(int position, int count) {
            adapter.notifyItemRangeRemoved(adapter.positionOf(WineListAdapterHelper.this) + position, count);
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            // The offset is computed once, so both positions of the move use the same start.
            int start = adapter.positionOf(WineListAdapterHelper.this);
            adapter.notifyItemMoved(start + fromPosition, start + toPosition);
        }

        @Override
        public void onChanged(int position, int count, Object payload) {
            adapter.notifyItemRangeChanged(adapter.positionOf(WineListAdapterHelper.this) + position, count, payload);
        }
    };

    public WineListAdapterHelper(FilterGroupBase group, FragmentActivity activity) {
        super(group, activity, true);
        this.adapter = group;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holder(parent, R.layout.find_friends_user_row);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        items.get(position).bind(holder);
    }
}
