/*
 * Base for a single-row section whose row holds a tab strip above a nested list that snaps page by
 * page. Creating the holder inflates the subclass's layout, plugs the shared innerAdapter host
 * into the nested list and adds a scroll listener. Only then does it call bindHeader, so
 * subclasses get a fully wired holder.
 */
package app.wine.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.CustomTabLayout;

import adapters.AdapterHost;

import soltator.web.app.R;

public abstract class TabbedHeaderAdapter extends SectionedAdapter {

    public AdapterHost innerAdapter = new AdapterHost();
    public final FragmentActivity activity;

    public TabbedHeaderAdapter(AdapterHost notifier, FragmentActivity activity) {
        super(notifier);
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        TabsViewHolder viewHolder = new TabsViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId(), parent, false));
        // With nested scrolling off, the inner list does not pass its scrolls to the parent.
        viewHolder.recyclerView.setNestedScrollingEnabled(false);
        viewHolder.recyclerView.setAdapter(innerAdapter);
        viewHolder.recyclerView.addOnScrollListener(new SceneScrollListener(this, parent));
        bindHeader(viewHolder, parent);
        return viewHolder;
    }

    public static class TabsViewHolder extends RecyclerView.ViewHolder {
        public final CustomTabLayout tabLayout;
        public final RecyclerView recyclerView;

        public TabsViewHolder(View itemView) {
            super(itemView);
            tabLayout = itemView.findViewById(R.id.tabs);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            // Makes the nested list settle on one item at a time.
            new androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(recyclerView);
        }
    }

    /**
     * The layout must contain views with the ids tabs and recycler_view, which the holder looks
     * up.
     */
    public abstract int layoutId();

    public abstract void bindHeader(TabsViewHolder viewHolder, ViewGroup parent);
}
