/*
 * Adapter for a RecyclerView that shows one row per PriceAvailabilityBackend in items, each row
 * inflated from item_wine_row. Binding loads the row's vintage by id through DaoSession for the
 * wine name, then writes the vintage year, followed by the formatted price when the card has an
 * amount. items is public and clearItems empties it, but the adapter never notifies the
 * RecyclerView itself, so whoever changes items must do that.
 */
package app.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.marketsection.R;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;

import java.util.ArrayList;
import java.util.List;

import app.support.ActionClickListener;
import app.support.PriceAvailabilityHelper;
import banners.BannerType;
import pj.DaoSession;

/** The market's super cards: one wine each with its price where the user is; tapping a card picks a quantity. */
public class SignalsHelper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final FragmentActivity activity;
    public final Context context;
    public final BannerType trackingScreen;
    /**
     * getItemCount and binding read this list directly; a change here shows only after the
     * RecyclerView is notified.
     */
    public final List<PriceAvailabilityBackend> items = new ArrayList<>();

    public SignalsHelper(FragmentActivity activity, BannerType trackingScreen) {
        this.activity = activity;
        // The activity doubles as the Context, so both fields hold the same object.
        this.context = activity;
        this.trackingScreen = trackingScreen;
    }

    public BannerType getTrackingScreen() {
        return trackingScreen;
    }

    public synchronized void clearItems() {
        items.clear();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the anonymous subclass; all child views are
        // found by id at bind time.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wine_row, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // For example, year 2015 with an amount shows "2015", two spaces, then the formatted
        // price; with no price or no amount, only the year is shown.
        PriceAvailabilityBackend card = items.get(position);
        // When this load gives null, or the vintage has no local wine, the winery line is left
        // empty.
        Vintage vintage = DaoSession.getVintageDao().load(card.vintage.id);
        ((TextView) holder.itemView.findViewById(R.id.winery_name)).setText(vintage != null && vintage.getLocal_wine() != null ? vintage.getLocal_wine().getName() : "");
        ((TextView) holder.itemView.findViewById(R.id.wine_name)).setText(card.price != null && card.price.amount != null
                ? card.vintage.year + "  " + PriceAvailabilityHelper.formatPrice(card.price.amount, card.price.currency) : card.vintage.year);
        // Each bind sets a new listener holding this adapter and the current card, so a recycled
        // row never acts on the card it showed before.
        holder.itemView.setOnClickListener(new ActionClickListener(this, card));
    }
}
