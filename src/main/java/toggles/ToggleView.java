/*
 * Adapts one filter section to a shared host list. Row 0 is the title header and rows 1 onward are
 * the options in items, so every row position here is one more than its item index. The host
 * places the section at getSectionStart and receives every change notice, given in host positions.
 * Option rows get a ClickDispatcher bound to this section and holder, while the header row has its
 * listener cleared. setToggled swaps items between originalItems and switchedItems, so whichever
 * one it selects must be set beforehand.
 */
package toggles;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapters.AdapterHost;
import adapters.BaseRecyclerAdapter;

import app.clicklisteners.ClickDispatcher;
import app.tasks.FilterItem;

import java.util.List;

import search.SearchFilterCategory;

import soltator.web.app.R;

/**
 * A titled section of checkable filter options: a header row, then one row per option.
 */
public class ToggleView extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * Converts a host adapter position into an index into items.
     */
    public interface IndexMapper {
        int toItemIndex(int adapterPosition);
    }

    public final String title;
    public List<FilterItem> items;
    /** Shown when the section's switch is on, and otherwise switchedItems. */
    public List<FilterItem> originalItems;
    public List<FilterItem> switchedItems;
    public final boolean multiSelect;
    public final SearchFilterCategory filterType;
    public final int sectionType;
    public boolean expanded = true;
    public final AdapterHost rangeListener;
    public final IndexMapper indexMapper;

    public ToggleView(AdapterHost host, String title, List<FilterItem> items, boolean multiSelect,
                      SearchFilterCategory filterType, int sectionType) {
        super(host);
        this.title = title;
        this.items = items;
        this.multiSelect = multiSelect;
        this.filterType = filterType;
        this.sectionType = sectionType;
        this.rangeListener = host;
        // Subtracts the section start and one more for the header: if the section starts at host
        // position 10, position 13 maps to item index 2.
        this.indexMapper = adapterPosition -> adapterPosition - host.getSectionStart(this) - 1;
    }

    public int getTotalCount() {
        return items.size();
    }

    @Override
    public int getVisibleItemCount() {
        // The header row plus one row per option, so an empty section still shows its title.
        return 1 + items.size();
    }

    /** Shows the original options when toggled on, the switched ones when off. */
    public void setToggled(boolean toggled) {
        // The count is taken before items is swapped, because the removal notice must cover the
        // rows the host was displaying.
        int before = getVisibleItemCount();
        items = toggled ? originalItems : switchedItems;
        // The whole section, header included, is removed and reinserted, so the old and new option
        // lists may differ in size. Both notices start at the same host position.
        host.notifyItemRangeRemoved(host.getSectionStart(this), before);
        host.notifyItemRangeInserted(host.getSectionStart(this), getVisibleItemCount());
    }

    public void refreshItem(int index) {
        // index + 1 is the option's row within this section, since the header is row 0.
        host.onItemChanged(this, index + 1);
    }

    public void refreshItems() {
        // Starts one past the section start so the header is left alone, and covers every option
        // row.
        host.notifyItemRangeChanged(host.getSectionStart(this) + 1, items.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ToggleItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_toggle_item, parent, false));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ToggleItemViewHolder holder = (ToggleItemViewHolder) viewHolder;
        // A recycled holder may come from an option row, so the header path hides the option views
        // and clears the click listener.
        if (position == 0) {
            holder.header.setVisibility(View.VISIBLE);
            holder.header.setText(title);
            holder.checkBox.setVisibility(View.GONE);
            holder.count.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
            return;
        }
        FilterItem item = items.get(position - 1);
        holder.header.setVisibility(View.GONE);
        holder.checkBox.setVisibility(View.VISIBLE);
        // A count of zero or less hides the count label.
        holder.count.setVisibility(item.count > 0 ? View.VISIBLE : View.GONE);
        holder.checkBox.setText(item.name);
        holder.checkBox.setChecked(item.selected);
        holder.count.setText(String.valueOf(item.count));
        // A drawable icon wins over the resource id. Both branches set the start drawable, so a
        // recycled row never keeps an earlier option's icon; resource id 0 means no drawable.
        if (item.icon != null) {
            holder.checkBox.setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, null, null, null);
        } else {
            holder.checkBox.setCompoundDrawablesRelativeWithIntrinsicBounds(item.iconResId, 0, 0, 0);
        }
        holder.itemView.setOnClickListener(new ClickDispatcher(this, holder));
    }

    /**
     * One layout serves both row kinds, so each holder keeps the header and the option views, and
     * binding switches their visibility.
     */
    public static class ToggleItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView header;
        public final CheckBox checkBox;
        public final TextView count;

        public ToggleItemViewHolder(View itemView) {
            super(itemView);
            header = (TextView) itemView.findViewById(R.id.section_title);
            checkBox = (CheckBox) itemView.findViewById(R.id.toggle_check);
            count = (TextView) itemView.findViewById(R.id.toggle_count);
        }
    }
}
