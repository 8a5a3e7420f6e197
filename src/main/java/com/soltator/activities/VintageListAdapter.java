/*
 * Abstract RecyclerView adapter over a list of vintages that subclasses bind into rows. When
 * keepBest is set, the list is pruned at construction and on each addVintages call, so each wine
 * keeps only its best-rated vintage. Item ids are vintage ids with stable ids enabled. Price
 * binding reads a vintage's price availability, falling back to the database, and shows a market
 * price, an average price or a sold-out mark.
 */
package com.soltator.activities;

import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import bindings.BandHolder;
import app.support.PriceAvailabilityHelper;

import headers.StickyHeaders;

import cache.DealCache;

import pj.DaoSession;

import retrofit2.Response;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.CountryManager;
import com.soltator.jsonModels.DealResponse;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.FancyPriceView;
import com.soltator.views.R;
import com.soltator.views.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class VintageListAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    public final FragmentActivity activity;
    public List<Vintage> vintages;
    public androidx.collection.LongSparseArray<ReviewBackend> reviewCache;
    /**
     * Static, so every adapter instance shares this cache; its last argument is one day in
     * milliseconds.
     */
    public static DealCache<Long, DealResponse> dealCache = new DealCache<>(3, 2000, TimeUnit.DAYS.toMillis(1));
    public Map<Long, Float> averagePrices;
    public PriceAvailabilityHelper.VintageListResult listener;
    /**
     * Keyed by vintage id; cacheVintageYears fills it with year strings.
     */
    public androidx.collection.LongSparseArray<String> stringCache = new androidx.collection.LongSparseArray<>(10);
    public boolean expanded;
    public CountryManager countryManager;
    public boolean showRatings;
    public boolean useCountry;
    public Long fromId;
    public Long toId;
    public String searchQuery;
    public boolean sortByPrice = false;
    /** A band title above the list (headerTitle) is wanted. */
    public boolean showHeader;
    public String headerTitle;
    /**
     * Set only in the constructor; when false, removeDuplicateVintages returns at once and every
     * vintage of a wine stays in the list.
     */
    public final boolean keepBest;
    public static final String TAG = VintageListAdapter.class.getSimpleName();

    public VintageListAdapter(FragmentActivity activity, List<Vintage> vintages, boolean keepBest) {
        this.activity = activity;
        this.vintages = vintages;
        this.keepBest = keepBest;
        // Pruning works on the list passed in, so the caller's list itself is changed.
        removeDuplicateVintages();
        setHasStableIds(true);
    }

    public final void addVintages(List<Vintage> vintages) {
        if( this.vintages != null && vintages != null ) {
            // Added vintages join the existing list and the whole list is pruned again, so a new
            // vintage can push out an older one of the same wine or be dropped itself. If either
            // list is null nothing changes.
            this.vintages.addAll(vintages);
            removeDuplicateVintages();
        }
    }

    public final void tintBackground(View view) {
        // mutate() gives this view its own drawable state, so the tint does not spread to other
        // views sharing the same background drawable.
        view.getBackground().mutate().setTint(androidx.core.content.ContextCompat.getColor(activity, R.color.barrel_bright));
    }

    @Override
    public final int getItemCount() {
        return vintages != null ? vintages.size() : 0;
    }

    @Override
    public long getItemId( int itemPosition ) {
        Vintage item = getVintage(itemPosition);

        return item != null ? item.getId() : super.getItemId(itemPosition);
    }

    public void cacheVintageYears(List<UserVintage> userVintages) {
        for( UserVintage uv : userVintages ) {
            Vintage vintage = uv.getLocal_vintage();
            if( vintage != null ) {
                // Keyed by the user vintage's vintage_id; user vintages without a local vintage
                // are skipped.
                stringCache.put(uv.getVintage_id(), vintage.getYear());
            }
        }
    }

    // Keeps only the best rated vintage of each wine.
    public final void removeDuplicateVintages() {
        if  (!this.keepBest) {
            return;
        }
        if( vintages != null ) {
            // The outer loop uses a ListIterator so it.remove() can drop the current vintage while
            // the inner for-each compares it against every other vintage in the same list.
            ListIterator<Vintage> it = vintages.listIterator();
            while(it.hasNext()) {
                Vintage vintage = it.next();
                boolean remove = false;
                for (Vintage other: vintages) {
                    if( (vintage.getId() != other.getId()) &&
                            (vintage.getWine_id() == other.getWine_id()) ) {

                        // A vintage is dropped as soon as one sibling of the same wine beats it. A
                        // sibling wins if it has a rating and this one has none, or has an average
                        // at least 0.01 higher. If the averages are within 0.01, the one with more ratings
                        // wins. Example: 4.20 with 120 ratings loses to 4.205 with 300. Exact ties
                        // keep both vintages.
                        if (!hasAverageRating(vintage) && hasAverageRating(other)) {
                            remove = true;
                        } else if (hasAverageRating(vintage) && hasAverageRating(other) &&
                                (StickyHeaders.getRatingsAverage(other) - StickyHeaders.getRatingsAverage(vintage) >= 0.01f ||
                                        Math.abs(StickyHeaders.getRatingsAverage(vintage) - other.getLocal_statistics().getRatings_average()) < 0.01f &&
                                            ((!hasRatingsCount(vintage) && hasRatingsCount(other)) ||
                                                    (hasRatingsCount(vintage) && hasRatingsCount(other) &&
                                                            vintage.getLocal_statistics().getRatings_count() < other.getLocal_statistics().getRatings_count()))
                                )) {
                            remove = true;
                        }

                        if( remove ) {
                            // The break ends the inner for-each right after the list changes, so
                            // that loop does not continue over the modified list.
                            it.remove();
                            break;
                        }
                    }
                }
            }
        }
    }

    public final List<Vintage> getVintages() {
        // A null list yields a new empty list, so callers can iterate without a null check; items
        // added to that empty list are not kept.
        return vintages == null ? new ArrayList<Vintage>() : vintages;
    }

    public Vintage getVintage(int position) {
        // Null is returned for NO_POSITION, a null list, or a position at or past the list size.
        return position != RecyclerView.NO_POSITION &&
                vintages != null && position < vintages.size() ? vintages.get(position)
                : null;
    }

    public final boolean hasAverageRating(Vintage vintage) {
        // Both checks are needed because statistics can be missing or present without an average;
        // the pruning rules call this before reading an average.
        return vintage.getLocal_statistics() != null && vintage.getLocal_statistics().getRatings_average() != null;
    }

    public final boolean hasRatingsCount(Vintage vintage) {
        return vintage.getLocal_statistics() != null && vintage.getLocal_statistics().getRatings_count() != null;
    }

    public void refreshVintages() {
        if( vintages != null ) {
            for (Vintage vintage : vintages) {
                // Each vintage is reloaded from its DAO; when it still has no price availability,
                // loadDeep is called by id on the price and vintage DAOs.
                vintage.refresh();

                if (vintage.getPriceAvailability() == null) {
                    DaoSession.getPriceAvailabilityDao().loadDeep(vintage.getId());
                    DaoSession.getVintageDao().loadDeep(vintage.getId());
                }
            }
        }
    }

    public void showAveragePrice(TextView averagePriceTextView, float price, Currency currency) {

        String priceFormatted = TextUtils.avgPriceFormatter(price, currency, CoreApplication.locale);

        averagePriceTextView.setVisibility(View.VISIBLE);
        averagePriceTextView.setText(activity.getString(R.string.average_price_message, priceFormatted));
    }

    public void showPrice(FancyPriceView priceView, float price, Currency currency) {
        priceView.setPrice(price, currency);
        priceView.setVisibility(View.VISIBLE);
    }

    public void loadCountryManager(boolean useCountry) throws IOException {
        this.useCountry = useCountry;
        if( useCountry ) {
            // Country defaults to an empty string and state to null when not stored; the country
            // is passed as both of the first two request arguments.
            String country = CoreApplication.instance.getPreferences().getString("pref_key_country", "");
            String state = CoreApplication.instance.getPreferences().getString("pref_key_state", null);
            // execute() runs the request synchronously, so this method blocks and belongs off the
            // main thread; an unsuccessful response leaves countryManager unchanged.
            Response<CountryManager> response = ApiClient.getInstance().getService().getCountryManager(country, country, state).execute();
            if( response.isSuccessful() ) {
                countryManager = response.body();
            }
        }
    }

    public void bindPrice(BandHolder holder, Vintage vintage) {
        bindPriceViews(holder, vintage, false, true);
    }

    public void bindPriceViews(BandHolder holder, Vintage vintage, boolean showAvgPrice, boolean showSoldOut) {
        TextView tvGoodPriceDescription = holder.goodPriceDescription;
        TextView tvSoldOut = holder.soldOut;
        FancyPriceView tvPriceDisplay = holder.priceDisplay;

        // Recycled holders are reset first; a row with nothing to show keeps the price view
        // invisible, not gone, so it still takes its space.
        tvGoodPriceDescription.setVisibility(View.GONE);
        tvSoldOut.setVisibility(View.GONE);
        tvPriceDisplay.setVisibility(View.INVISIBLE);

        PriceAvailability availability = vintage.getPriceAvailability();

        if (availability == null) {
            // Falls back to a database load by vintage id when the vintage holds no availability
            // in memory.
            availability = DaoSession.getPriceAvailabilityDao().load(vintage.getId());
        }

        // Order: a market price of a listed type, else a positive median when showAvgPrice, else
        // sold out when showSoldOut; without a currency nothing shows.
        if (availability != null && availability.getCurrency() != null) {
            if (availability.getMarketPrice() != null && PriceAvailabilityHelper.priceTypes.contains(availability.getMarketPrice().getType())) {
                showPrice(tvPriceDisplay, availability.getMarketPrice().getAmount(), availability.getCurrency());
            } else if (showAvgPrice && availability.getMedian() != null && availability.getMedian().getAmount() > 0) {
                showAveragePrice(tvGoodPriceDescription, availability.getMedian().getAmount(), availability.getCurrency());
            } else if (showSoldOut) {
                Log.w(TAG, "Nothing to show - mark as sold out");
                tvSoldOut.setVisibility(View.VISIBLE);
            }
        } else {
            Log.w(TAG, "Nothing to show");
        }
    }

    public void showStrikethroughPrice(TextView averagePriceTextView, float price, float strikethroughPrice, Currency currency) {
        // Rounded percent below the strikethrough price: 18.00 against 20.00 gives 10 and is
        // shown, 19.00 against 20.00 gives 5 and is not. A strikethrough price of zero gives a
        // non-finite ratio that rounds below 6, so nothing is shown.
        int discountPercent = Math.round((strikethroughPrice - price) / strikethroughPrice * 100);
        boolean highEnoughDiscount = discountPercent >= 6;
        if (highEnoughDiscount) {
            averagePriceTextView.setVisibility(View.VISIBLE);
            averagePriceTextView.setPaintFlags(averagePriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            averagePriceTextView.setText(TextUtils.avgPriceFormatter(strikethroughPrice, currency, CoreApplication.locale));
        }
    }
}
