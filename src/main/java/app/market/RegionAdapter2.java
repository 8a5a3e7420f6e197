/*
 * Keeps a flat list of country and region rows for a RecyclerView, where a country's regions
 * appear as rows directly below it while it is expanded. items is the list that is shown; allItems
 * is a second list that setItems and removeItems change in step with it. Region rows get an
 * ActionClickListener2 and other rows an ActionClickListener, each built with the adapter and the
 * row's holder. RegionDiffCallback compares two row lists by id, childCount and regionsCount. None
 * of the list methods here notify the view themselves.
 */
package app.market;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callbacks3.ActionClickListener2;
import app.support.ActionClickListener;
import models.ListItemModel;

/**
 * Countries (type 1) that expand in place into their regions (type 2). A tap on a country
 * toggles it; a tap on a region opens the region page. The user's rated regions, by region id,
 * give the rows their rating.
 */
public class RegionAdapter2 extends RecyclerView.Adapter<RegionAdapter2.RegionViewHolder> {
    // Row type of a region
    public static final int REGION_REQUEST = 2;

    public final Context context;
    /**
     * The rows shown; getItem, getItemCount and the view type all read this list.
     */
    public List<RegionItem> items = new ArrayList<>();
    public List<RegionItem> allItems = new ArrayList<>();
    /**
     * Rated region models, keyed by regionId, or by id when regionId is null.
     */
    public final Map<Long, ListItemModel> itemsById = new HashMap<>();
    /**
     * Scrolls so that its target row ends up at the top of the list.
     */
    public final LinearSmoothScroller smoothScroller;
    /**
     * Set when the adapter is attached, and null before that.
     */
    public RecyclerView recyclerView;

    /**
     * ratedRegions must not be null. Example: a model with regionId 7 and id 3 is stored under 7,
     * and with regionId null it goes under 3. A later model with the same key replaces the earlier
     * one.
     */
    public RegionAdapter2(Context context, List<ListItemModel> ratedRegions) {
        this.context = context;
        for (ListItemModel model : ratedRegions) {
            itemsById.put(model.regionId != null ? model.regionId : model.id, model);
        }
        smoothScroller = new LinearSmoothScroller(context) {
            @Override
            public int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };
    }

    public synchronized void setItems(List<RegionItem> rows) {
        // Makes two separate copies, so later removals leave the caller's list untouched; the
        // caller still has to notify the view.
        items = new ArrayList<>(rows);
        allItems = new ArrayList<>(rows);
    }

    public synchronized RegionItem getItem(int position) {
        return items.get(position);
    }

    /**
     * Removes the count rows that follow the row at index.
     */
    public synchronized void removeItems(int index, int count) {
        // Removes at index + 1 each time because the list shifts up after every removal. Example:
        // index 2 and count 3 removes what were rows 3, 4 and 5. If fewer than count rows follow,
        // an IndexOutOfBoundsException is thrown.
        for (int i = 0; i < count; i++) {
            items.remove(index + 1);
            allItems.remove(index + 1);
        }
    }

    @Override
    public synchronized int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the row's own type field, so onCreateViewHolder receives it unchanged.
        return getItem(position).type;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public RegionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RegionViewHolder holder = new RegionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.region_browser_row, parent, false));
        // Region rows get ActionClickListener2, which also receives the parent view group.
        if (viewType == REGION_REQUEST) {
            holder.itemView.setOnClickListener(new ActionClickListener2(this, holder, parent));
        } else {
            holder.itemView.setOnClickListener(new ActionClickListener(this, holder));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RegionViewHolder holder, int position) {
        RegionItem item = getItem(position);
        holder.nameView.setText(item.model.name);
        // A zero count shows blank rather than 0.
        holder.countView.setText(item.regionsCount > 0 ? String.valueOf(item.regionsCount) : "");
    }

    public static final class RegionItem {
        public final int type;
        public final long id;
        /**
         * The row this one sits under in the list.
         */
        public final RegionItem parent;
        // Regions below this row in the database
        public final int regionsCount;
        public final ListItemModel model;
        // Rows currently shown below this one; 0 when collapsed
        public int childCount;

        public RegionItem(int type, long id, RegionItem parent, int regionsCount, ListItemModel model) {
            this.type = type;
            this.id = id;
            this.parent = parent;
            this.regionsCount = regionsCount;
            this.model = model;
        }
    }

    public static final class RegionViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView countView;

        public RegionViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            countView = itemView.findViewById(R.id.count);
        }
    }

    public static final class RegionDiffCallback extends DiffUtil.Callback {
        public final List<RegionItem> newItems;
        public final List<RegionItem> oldItems;

        public RegionDiffCallback(List<RegionItem> newItems, List<RegionItem> oldItems) {
            this.newItems = newItems;
            this.oldItems = oldItems;
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public boolean areItemsTheSame(int oldPosition, int newPosition) {
            // Two rows count as the same row when their ids match, whatever their type.
            return oldItems.get(oldPosition).id == newItems.get(newPosition).id;
        }

        @Override
        public boolean areContentsTheSame(int oldPosition, int newPosition) {
            RegionItem oldItem = oldItems.get(oldPosition);
            RegionItem newItem = newItems.get(newPosition);
            // Only the expansion and region counts are compared, so a changed name alone does not
            // redraw the row.
            return oldItem.childCount == newItem.childCount && oldItem.regionsCount == newItem.regionsCount;
        }
    }
}
