/*
 * Binds Explore items, each shown as a row with a nested vintage list, a loading view and a
 * see-all link. A row without vintages shows the loading view, and the first time its position is
 * bound it starts a background job given the binder, the item and the holder. A row with vintages
 * gets a fresh CountryProfileFragment adapter filled with the item's vintages, prices and
 * currency, plus copies of the binder's review cache and selected ids. The see-all link is wired
 * once per holder and opens the explore results for the holder's current position.
 */
package app.explore.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import decorations.SpacingDecoration;

import app.market.CountryProfileFragment;
import app.support.ImageLoader;
import app.taltavo.ImageCache;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.models.Explore;
import com.soltator.wine_adventure.R;

import adapters.AdapterHost;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExploreBinder extends BaseBinder {
    public static final int viewType = 0;
    /**
     * Holds the positions whose background fetch has been started. Nothing here removes them, so
     * bindViewHolder starts at most one fetch per position.
     */
    public final Set<Integer> requestedPositions = new HashSet<>(10);

    public static class ExploreViewHolder extends RecyclerView.ViewHolder {
        public final View loading;
        public final RecyclerView recycler;
        public final TextView seeAll;

        public ExploreViewHolder(View itemView) {
            super(itemView);
            this.recycler = (RecyclerView) itemView.findViewById(R.id.explore_recycler_view);
            this.loading = itemView.findViewById(R.id.wine_card_loading);
            this.seeAll = (TextView) itemView.findViewById(R.id.explore_see_all);
        }
    }

    public ExploreBinder(AdapterHost owner, Context context, FragmentManager fm2, ImageLoader renderer, ImageCache progressCallback) {
        super(owner, context, fm2, renderer, progressCallback);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ExploreViewHolder holder = (ExploreViewHolder) viewHolder;
        Explore explore = (Explore) this.items.get(position);
        // Reset first because holders are reused; the link becomes visible again only for a filled
        // item whose showAll is set.
        holder.seeAll.setVisibility(View.GONE);
        List<Vintage> vintages = explore.vintages;
        if (vintages == null || vintages.isEmpty()) {
            holder.loading.setVisibility(View.VISIBLE);
            holder.recycler.setVisibility(View.GONE);
            if (!this.requestedPositions.contains(Integer.valueOf(position))) {
                this.requestedPositions.add(Integer.valueOf(position));
                // Each request gets its own single-thread executor. shutdown still runs the queued
                // job and then lets the thread end.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new androidx.emoji2.text.DeferredJob(this, explore, holder));
                executor.shutdown();
            }
        } else {
            holder.loading.setVisibility(View.GONE);
            holder.recycler.setVisibility(View.VISIBLE);
            CountryProfileFragment adapter = new CountryProfileFragment((FragmentActivity) this.context, this.fragmentManager, this.renderer);
            adapter.imageCache = this.progressCallback;
            adapter.setVintages(explore.vintages);
            adapter.setPriceMap(explore.priceMap);
            adapter.currency = explore.currency;
            // The nested adapter receives copies of the cached entries and selected ids at bind
            // time. Later changes to the binder's collections reach it only on the next bind.
            if (this.reviewCache != null) {
                adapter.reviewCache.putAll(this.reviewCache);
            }
            if (this.selectedIds != null) {
                adapter.selectedIds.addAll(this.selectedIds);
            }
            adapter.compact = true;
            holder.recycler.setAdapter(adapter);
            if (explore.showAll) {
                holder.seeAll.setVisibility(View.VISIBLE);
                // Both the plural form and the number shown come from recordsMatched, so values
                // such as 1 and 37 can pick different forms.
                holder.seeAll.setText(this.context.getResources().getQuantityString(R.plurals.see_all_wines, explore.recordsMatched, Integer.valueOf(explore.recordsMatched)));
            }
        }
        if (explore.callComplete) {
            holder.loading.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        ExploreViewHolder viewHolder = new ExploreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.explore_binder_item, parent, false));
        viewHolder.recycler.addItemDecoration(new SpacingDecoration(viewHolder.itemView.getContext(), 24));
        // The handler holds the holder rather than a position, so a click reads the holder's
        // position at click time and stays correct after recycling.
        viewHolder.seeAll.setOnClickListener(new ClickHandler(this, viewHolder));
        return viewHolder;
    }
}
