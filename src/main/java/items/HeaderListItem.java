/*
 * Header row of a mixed list: it reports view type 0 and puts the title and count into the two
 * text lines of the platform's two-line list layout.
 */
package items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * A section header with a title and a count text.
 */
public class HeaderListItem implements ListItem {

    public static final int VIEW_TYPE = 0;

    public final Context context;
    public final String title;
    public final String count;

    public HeaderListItem(Context context, String title, String count) {
        this.context = context;
        this.title = title;
        this.count = count;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        // A recycled view is assumed to come from the same layout, since text1 and text2 are cast
        // without checks; inflating with a null root gives no parent layout params.
        View view = convertView != null ? convertView : inflater.inflate(android.R.layout.simple_list_item_2, null);
        ((TextView) view.findViewById(android.R.id.text1)).setText(this.title);
        ((TextView) view.findViewById(android.R.id.text2)).setText(this.count);
        return view;
    }
}
