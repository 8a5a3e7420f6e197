package items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One row of a list that mixes headers and entries.
 */
public interface ListItem {

    int getViewType();

    View getView(LayoutInflater inflater, View convertView);

    default View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        return getView(inflater, convertView);
    }

    default boolean isEnabled() {
        return true;
    }
}
