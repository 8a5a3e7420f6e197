/*
 * Shows the names from a list of ListItemModel as plain text rows in a FilterHelper section.
 * setItems replaces the list wholesale and sends no change notice, so the caller announces the
 * change.
 */
package ui;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import filterhelpers.FilterHelper;
import filters.FilterGroupBase;
import models.ListItemModel;

/**
 * The profile's taste section: one row per wine style the user rated.
 */
public class TasteSection extends FilterHelper {

    /**
     * Starts empty, so the section has no rows until setItems is called.
     */
    public List<ListItemModel> items = new ArrayList<>();

    public TasteSection(FilterGroupBase group, FragmentActivity activity) {
        super(group, activity, true);
    }

    public void setItems(List<ListItemModel> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row uses the platform simple_list_item_1 layout, whose root is the TextView that
        // binding casts to.
        return holder(parent, android.R.layout.simple_list_item_1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position).name);
    }
}
