/*
 * Displays a list of ListItem objects by letting each item supply its own view, view type and
 * enabled state; the adapter only provides a LayoutInflater and the item lookup.
 */
package app.tasks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import items.ListItem;

import java.util.List;

public class ListItemAdapter extends ArrayAdapter<ListItem> {

    public final LayoutInflater inflater;

    public ListItemAdapter(Context context, List<ListItem> items) {
        super(context, android.R.layout.simple_list_item_1, items);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    @Override
    public int getViewTypeCount() {
        // Each item's getViewType must fall in 0 to 4, since the list recycles views by type.
        return 5;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItem item = getItem(position);
        return item.getView(inflater, convertView, parent);
    }

    @Override
    public boolean isEnabled(int position) {
        return getItem(position).isEnabled();
    }
}
