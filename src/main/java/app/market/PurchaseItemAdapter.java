/*
 * Feeds the purchase items of one order into the four-slot bottle strip of BottleAdapter, using
 * CartInfoBinder to choose each item's image. Every item shows its bottle count, so the
 * unavailable marker never appears. Tapping a bottle image goes to ActionClickListener.
 */
package app.market;

import android.content.Context;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import app.support.ActionClickListener;
import app.taltavo.CartInfoBinder;

import com.soltator.jsonModels.PurchaseItem;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.List;

public class PurchaseItemAdapter extends BottleAdapter {
    public final List<PurchaseItem> items;
    public static final int defaultViewType = 0;

    public PurchaseItemAdapter(Context context, List<PurchaseItem> items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Uri getImageUri(int position) {
        PurchaseItem item = items.get(position);
        return CartInfoBinder.getImageUri(item);
    }

    @Override
    public boolean isBottleCountShown(int position) {
        // Always true, so bindItem never shows the unavailable marker for purchase items.
        return true;
    }

    @Override
    public int getBottleCount(int position) {
        PurchaseItem item = items.get(position);
        return item.bottleCount;
    }

    @Override
    public VintageBackend getVintage(int position) {
        // Reads through getPurchaseItem, so an index outside items throws here as it does in the
        // other accessors.
        return getPurchaseItem(position).vintage;
    }

    public final PurchaseItem getPurchaseItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BottleViewHolder bottleViewHolder = (BottleViewHolder) holder;

        // bindItem does all of the view resetting and filling, and only the click listener is set
        // here, again on every bind.
        bindItem(bottleViewHolder, position);

        bottleViewHolder.bottleImage.setOnClickListener(new ActionClickListener(this, bottleViewHolder));
    }

}
