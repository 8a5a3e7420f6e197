/*
 * Shows a band of vintages, one WineRatingViewHolder row each, on top of VintageListAdapter, which
 * holds the list and binds the prices. onCreateViewHolder wires a row tap to onVintageClicked, an
 * optional analytics event and the detail screen, and a price tap to a ClickDispatcher.
 * onBindViewHolder fills names, rating and bottle, then the price views. A new list parked in
 * pendingUpdate is shown only when refreshItems swaps it in and removes duplicate vintages before
 * redrawing.
 */
package app.tasks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import analytics.Analytics;
import app.callbacks3.WineRatingViewHolder;
import app.clicklisteners.ClickDispatcher;
import app.support.DetailBuilder;
import app.support.ImageLoader;
import app.support.VintageUtils;
import banners.BannerType;
import bindings.BandHolder;

import com.soltator.CoreApplication;
import com.soltator.activities.VintageListAdapter;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import soltator.web.app.R;

/**
 * A band of vintages (bottle, names, rating, price); a tap opens the wine, a tap on the price
 * offers it for sale.
 */
public class BaseVintageAdapter extends VintageListAdapter<BandHolder> {
    public final Context context;
    public final Analytics.AnalyticsEvent event;
    /**
     * Passed to the detail screen as its source; when null, ImageLoader.UNKNOWN is used at tap
     * time.
     */
    public final ImageLoader source;
    public final FragmentManager fragmentManager;
    public final Long merchantId;
    /**
     * Reported as the band type in the open-wine analytics event.
     */
    public final String screenName;
    public final boolean showBanner;
    public final BannerType bannerType;
    /** The prices offered, by vintage id. */
    public Map<Long, CheckoutPriceBackend> prices = new HashMap<>();
    /** A new list waiting for refreshItems; rows are not rebound while it waits. */
    public List<Vintage> pendingUpdate;

    public BaseVintageAdapter(FragmentActivity activity, Analytics.AnalyticsEvent event, ImageLoader source, boolean keepBest,
                              FragmentManager fragmentManager, Long merchantId, String screenName, List<Vintage> vintages,
                              boolean showBanner, BannerType bannerType) {
        super(activity, vintages, keepBest);
        this.context = activity;
        this.event = event;
        this.source = source;
        this.fragmentManager = fragmentManager;
        this.merchantId = merchantId;
        this.screenName = screenName;
        this.showBanner = showBanner;
        this.bannerType = bannerType;
    }

    public BaseVintageAdapter(Context context, Analytics.AnalyticsEvent event, ImageLoader source, boolean keepBest, BannerType bannerType) {
        // Casts the context to FragmentActivity and calls toString on source, so both must fit
        // that. It starts with an empty list, no fragment manager or merchant, and the banner on.
        this((FragmentActivity) context, event, source, keepBest, null, null, source.toString(), new ArrayList<Vintage>(), true, bannerType);
    }

    /** Shows the pending list, if any, else the current one again. */
    public synchronized void refreshItems() {
        // The pending list is swapped in first and its slot cleared, so the deduplication applies
        // to the list shown and a second call only redraws.
        if (pendingUpdate != null) {
            vintages = pendingUpdate;
            pendingUpdate = null;
        }
        removeDuplicateVintages();
        notifyDataSetChanged();
    }

    /** Called when a row is tapped, before the wine opens. */
    public void onVintageClicked(int position) {
    }

    @Override
    public BandHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final WineRatingViewHolder holder = new WineRatingViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vintage_band_item, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, because rows can move after binding. A null
                // vintage ends the tap before any hook, event or navigation.
                int position = holder.getAdapterPosition();
                Vintage vintage = getVintage(position);
                if (vintage == null) {
                    return;
                }
                // Runs before the analytics and navigation; the default does nothing.
                onVintageClicked(position);
                if (event != null) {
                    Analytics.getInstance().track(event, "Band type", screenName, "Action", "Open wine");
                }
                DetailBuilder builder = new DetailBuilder(activity);
                builder.vintageId = vintage.getId();
                // The bottle view goes to the detail screen together with the id, source and
                // merchant.
                builder.imageView = holder.bottleImage;
                builder.source = source != null ? source : ImageLoader.UNKNOWN;
                builder.merchantId = merchantId;
                builder.start();
            }
        });
        if (holder.priceDisplay != null) {
            // Only layouts that have a price view get the price tap.
            holder.priceDisplay.setOnClickListener(new ClickDispatcher(this, holder));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BandHolder holder, int position) {
        bindVintage(holder, getVintage(position));
    }

    public synchronized void bindVintage(BandHolder holder, Vintage vintage) {
        // Rows in a band always allow the average-price and sold-out fallbacks.
        bindVintageRow(holder, vintage, true, true);
    }

    /** Names, rating and bottle of the vintage, then its price (or average price, or sold out). */
    public void bindVintageRow(BandHolder holder, Vintage vintage, boolean showAvgPrice, boolean showSoldOut) {
        // Other holder types skip names, rating and image but still have their price views bound
        // below.
        if (holder instanceof WineRatingViewHolder) {
            WineRatingViewHolder row = (WineRatingViewHolder) holder;
            Wine wine = vintage.getLocal_wine();
            // Wine name and year, e.g. "Reserva 2015"; without a local wine, only the year.
            row.wineNameText.setText(wine != null ? wine.getName() + " " + vintage.getYear() : vintage.getYear());
            row.wineryNameText.setText(wine != null && wine.getLocal_winery() != null ? wine.getLocal_winery().getName() : "");
            VintageStatistics statistics = vintage.getLocal_statistics();
            // One decimal in the app locale, e.g. 3.87 shows as "3.9" while the stars take 3.87.
            // Otherwise both are cleared, so a recycled row keeps no old rating.
            if (hasAverageRating(vintage)) {
                row.vintageRatingText.setText(String.format(CoreApplication.locale, "%.1f", statistics.getRatings_average()));
                row.starRatingBar.setRating(statistics.getRatings_average());
            } else {
                row.vintageRatingText.setText("");
                row.starRatingBar.setRating(0f);
            }
            // The count is cleared too when there is none, for the same recycling reason.
            row.ratingCountText.setText(hasRatingsCount(vintage) ? String.valueOf(statistics.getRatings_count()) : "");
            Picasso.get().load(VintageUtils.getImageUri(vintage)).into(row.bottleImage);
        }
        bindPriceViews(holder, vintage, showAvgPrice, showSoldOut);
    }
}
