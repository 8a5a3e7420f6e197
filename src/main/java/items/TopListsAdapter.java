/*
 * Renders mixed row models in one ArrayAdapter: each item's class gives an index into ROW_TYPES,
 * and the same index picks its layout from ROW_LAYOUTS. getView inflates or reuses a view by that
 * type, sets the shared title, and for list rows has bindList store the TopList as tag and the
 * fragment as click listener.
 */
package items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.TopList;

import soltator.web.app.R;

/**
 * Rows of the top lists overview: region header, top lists, section titles, the featured list,
 * recent lists and the empty state. List rows keep their TopList as the tag and report clicks to
 * the fragment.
 */
public class TopListsAdapter extends ArrayAdapter<Object> {

    /**
     * Order matters: the class at index i must match the layout at index i in ROW_LAYOUTS, and
     * this array's length is the view type count.
     */
    public static final Class<?>[] ROW_TYPES = {RegionHeaderItem.class, TopListItem.class, SectionHeaderItem.class,
            FeaturedItem.class, RecentTopListItem.class, EmptyStateItem.class};
    public static final int[] ROW_LAYOUTS = {R.layout.top_list_region_header, R.layout.top_list_item,
            R.layout.top_list_section_header, R.layout.top_list_featured_item, R.layout.top_list_recent_item,
            R.layout.top_list_empty_state};

    public TopListsAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public int getViewTypeCount() {
        return ROW_TYPES.length;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        for (int i = 0; i < ROW_TYPES.length; i++) {
            if (ROW_TYPES[i].isInstance(item)) {
                return i;
            }
        }
        // An item whose class is not in ROW_TYPES fails here, so getView throws for it too.
        throw new IllegalStateException("Unknown row " + item);
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows are never selectable as list items; clicks reach the fragment only through
        // listeners on inner views.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // Reuse works because the list only passes back a convertView of the same view type.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(ROW_LAYOUTS[type], parent, false);
        // Looked up for every row, but set only for region, section and list rows.
        TextView title = (TextView) view.findViewById(R.id.top_list_title);
        Object item = getItem(position);
        if (item instanceof RegionHeaderItem) {
            title.setText(((RegionHeaderItem) item).getRegionText());
        } else if (item instanceof SectionHeaderItem) {
            title.setText(((SectionHeaderItem) item).titleResId);
        } else if (item instanceof TopListItem) {
            TopListItem row = (TopListItem) item;
            bindList(view.findViewById(R.id.llForTopChartsItem), title, row.topList, row.fragment);
            // The TopList ends up on this view twice: as the plain tag from bindList and under the
            // top key here.
            view.findViewById(R.id.llForTopChartsItem).setTag(R.id.top, row.topList);
            // A row marked isLast shows no divider below it.
            view.findViewById(R.id.top_list_divider).setVisibility(row.isLast ? View.GONE : View.VISIBLE);
        } else if (item instanceof FeaturedItem) {
            FeaturedItem row = (FeaturedItem) item;
            bindList(view.findViewById(R.id.rlForFeatured), title, row.topList, row.fragment);
        } else if (item instanceof RecentTopListItem) {
            RecentTopListItem row = (RecentTopListItem) item;
            bindList(view.findViewById(R.id.rlForMoreTopListsItem), title, row.topList, row.fragment);
        } else if (item instanceof EmptyStateItem) {
            view.findViewById(R.id.txtLetsDoIt).setOnClickListener(((EmptyStateItem) item).fragment);
        }
        return view;
    }

    public void bindList(View row, TextView title, TopList topList, View.OnClickListener listener) {
        title.setText(topList.getName());
        row.setTag(topList);
        row.setOnClickListener(listener);
    }
}
