/*
 * Feeds a list view from a list of ListItem objects, each of which reports its own view type and
 * builds its own row from the shared inflater and the recycled view. The adapter only forwards
 * position lookups to that list and keeps no state of its own.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import items.ListItem;

/**
 * Shows header and friend rows of the followers screen.
 */
public class FollowersAdapter extends BaseAdapter {

    public final LayoutInflater inflater;
    public final List<ListItem> items;

    public FollowersAdapter(Activity activity, List<ListItem> items) {
        this.inflater = LayoutInflater.from(activity);
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public ListItem getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when rows move.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Every getViewType value must fall in 0..1, or the list view cannot recycle rows by type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return this.items.get(position).getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return this.items.get(position).getView(this.inflater, convertView);
    }
}
