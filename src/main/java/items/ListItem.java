package items;

import android.view.LayoutInflater;
import android.view.View;

/**
 * One row of a list that mixes headers and entries.
 */
public interface ListItem {

    int getViewType();

    View getView(LayoutInflater inflater, View convertView);
}
