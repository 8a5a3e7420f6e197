/*
 * Binds ExploreBand items, each shown as a row with a nested RecyclerView of vintages, a loading
 * view and a show-all button. bindViewHolder clears the old nested adapter, then either builds a
 * VintageListAdapter over the band's vintages, capped to numberOfWines, or shows the loading view
 * while the list is empty. The show-all button opens the band's results through ClickHandler, and
 * it appears only when the band allows it and has vintages.
 */
package app.explore.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.market.VintageListAdapter;
import app.support.ImageLoader;
import app.taltavo.ImageCache;

import com.soltator.models.ExploreBand;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.wine_adventure.R;

import adapters.AdapterHost;

import java.util.List;

public class ExploreBandBinder extends BaseBinder {
    /**
     * When this is non-null, ClickHandler reports show-all clicks from this binder as the
     * editorial band type with this id.
     */
    public final String articleId;

    public static class ExploreBandViewHolder extends RecyclerView.ViewHolder {
        public final View loading;
        public final RecyclerView recycler;
        public final Button showAll;

        public ExploreBandViewHolder(View itemView) {
            super(itemView);
            this.recycler = (RecyclerView) itemView.findViewById(R.id.explore_band_recycler_view);
            this.loading = itemView.findViewById(R.id.wine_card_loading);
            this.showAll = (Button) itemView.findViewById(R.id.show_all);
        }
    }

    public ExploreBandBinder(AdapterHost owner, Context context, FragmentManager fm2, ImageLoader renderer, ImageCache progressCallback, String articleId) {
        super(owner, context, fm2, renderer, progressCallback);
        this.articleId = articleId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ExploreBandViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.explore_band_binder_item, parent, false));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ExploreBandViewHolder holder = (ExploreBandViewHolder) viewHolder;
        ExploreBand wineList = (ExploreBand) this.items.get(position);
        // The adapter is detached first so that a recycled row never keeps the previous band's
        // vintages while this band is still empty.
        holder.recycler.setAdapter(null);
        if (!wineList.vintageBackendList.isEmpty()) {
            // 8 is View.GONE and 0 is View.VISIBLE.
            holder.loading.setVisibility(8);
            // The context must be a FragmentActivity, or this cast throws.
            FragmentActivity activity = (FragmentActivity) this.context;
            FragmentManager supportFragmentManager = this.fragmentManager;
            List<VintageBackend> vintages = wineList.vintageBackendList;
            // A positive numberOfWines caps the list: 5 with 12 vintages shows the first 5, and 20
            // with 12 shows all 12. Zero or less means no cap.
            if (wineList.numberOfWines > 0) {
                vintages = vintages.subList(0, Math.min(wineList.numberOfWines, vintages.size()));
            }
            VintageListAdapter adapter = new VintageListAdapter(activity, supportFragmentManager, vintages, false, this.renderer, this.progressCallback);
            holder.recycler.setAdapter(adapter);
        } else {
            holder.loading.setVisibility(0);
        }
        // A finished call hides the loading view even when no vintages arrived.
        if (wineList.callComplete) {
            holder.loading.setVisibility(8);
        }
        holder.showAll.setOnClickListener(new ClickHandler(this, wineList));
        holder.showAll.setVisibility((wineList.showAll && !wineList.vintageBackendList.isEmpty()) ? 0 : 8);
    }
}
