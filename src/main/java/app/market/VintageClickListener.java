/*
 * Handles taps on a vintage row in a CountryProfileFragment list, with the action fixed at
 * construction. Action 0 opens the vintage detail screen with a shared-image transition, and any
 * other value opens a quantity picker. Both paths map the holder's adapter position to a vintage
 * by subtracting the header rows. Both report the tap against the fragment's banner, and both
 * track a banner click whenever a banner is set, even when no vintage was found.
 */
package app.market;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import app.events.VintageOpenedEvent;
import app.holders.ProfileViewHolder;
import app.support.AppInitializer;
import support.BannerTracker;
import app.support.DetailBuilder;
import app.support.VintageUtils;
import app.taltavo.ImageCache;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import support.BannerTracker;

public final class VintageClickListener implements View.OnClickListener {

    public final CountryProfileFragment adapter;

    public final ProfileViewHolder holder;

    public VintageClickListener(CountryProfileFragment adapter, ProfileViewHolder holder, int action) {
        this.action = action;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {

        switch (action) {

            case 0:
                CountryProfileFragment countryProfileFragment = adapter;
                ProfileViewHolder profileViewHolder = holder;
                // Adapter position minus getHeaderCount gives the vintage index: with one header,
                // the row at adapter position 3 is vintage 2.
                Vintage vintage = countryProfileFragment.getVintage(profileViewHolder.getAdapterPosition()
                        - countryProfileFragment.getHeaderCount());

                if (vintage != null) {
                    AppInitializer.Event.WINE_TAPPED.track(countryProfileFragment.banner);

                    ImageView imageView;
                    // The shared transition needs the view that is actually showing the picture,
                    // which is the primary image when the vintage has an image URI and the
                    // fallback otherwise.
                    if (VintageUtils.getImageUri(vintage) != null) {
                        imageView = profileViewHolder.primaryImage;
                    } else {
                        imageView = profileViewHolder.fallbackImage;
                    }

                    FragmentActivity fragmentActivity = countryProfileFragment.activity;
                    DetailBuilder detailBuilder = new DetailBuilder(fragmentActivity);
                    detailBuilder.source = countryProfileFragment.origin;
                    detailBuilder.setVintageId(vintage.getId());
                    detailBuilder.sharedView = imageView;
                    detailBuilder.withTransition = true;
                    detailBuilder.payload = countryProfileFragment.detailPayload;

                    detailBuilder.merchantId = countryProfileFragment.merchantId;
                    // The detail screen is opened with request code 1008, which identifies its
                    // result to the caller.
                    detailBuilder.requestCode = 1008;
                    detailBuilder.open();

                    EventBus.getDefault().post(new VintageOpenedEvent(countryProfileFragment.eventSource));

                    // Only runs without an explore host. A set image cache records the selected
                    // id; otherwise an analytics event logs the band type and the 1-based row
                    // position, so adapter position 0 is logged as 1.
                    if (countryProfileFragment.exploreHost == null) {
                        ImageCache imageCache = countryProfileFragment.imageCache;
                        if (imageCache != null) {
                            imageCache.select(vintage.getId());
                        } else {
                            Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", countryProfileFragment.bandType, "Action", "Open vintage", "Position", Integer.valueOf(profileViewHolder.getAdapterPosition() + 1));
                        }
                    }

                }

                // Runs whether or not a vintage was found above.
                if (countryProfileFragment.banner != null)
                    BannerTracker.trackClick(countryProfileFragment.banner);

                break;

            default:

                CountryProfileFragment countryProfileFragment2 = adapter;
                RecyclerView.ViewHolder profileViewHolder2 = holder;

                Vintage vintage2 = countryProfileFragment2.getVintage(profileViewHolder2.getAdapterPosition() - countryProfileFragment2.getHeaderCount());
                if (vintage2 != null) {

                    CheckoutPriceBackend d = null;
                    // A price is built from the prices map only when the fragment has no
                    // checkoutPrice, and a missing id or a null entry leaves the price null.
                    if (countryProfileFragment2.checkoutPrice == null) {
                        Map<Long, PriceAvailabilityResponse.Price> m = countryProfileFragment2.prices;
                        if (m != null && m.containsKey(vintage2.getId())) {
                            PriceAvailabilityResponse.Price price = countryProfileFragment2.prices.get(vintage2.getId());
                            if (price != null) {
                                CheckoutPriceBackend checkoutPriceBackend = new CheckoutPriceBackend();
                                checkoutPriceBackend.id = price.id;
                                checkoutPriceBackend.amount = price.amount;
                                checkoutPriceBackend.currency = price.currency;
                                d = checkoutPriceBackend;
                            }
                        }
                    }
                    AppInitializer.Event.PRICE_TAPPED.track(countryProfileFragment2.banner);

                    CheckoutPriceBackend checkoutPriceBackend2 = countryProfileFragment2.checkoutPrice;
                    // A fragment-wide checkoutPrice overrides any per-vintage price taken from the
                    // map.
                    if (checkoutPriceBackend2 != null) {
                        d = checkoutPriceBackend2;
                    }

                    CheckoutPriceBackend priceBackend = d;
                    long vintageId = vintage2.getId();
                    long vintageId2 = vintage2.getId();
                    Long l = countryProfileFragment2.merchantId;

                    String source = countryProfileFragment2.source;
                    // When no source is set, having a merchant id selects the storefront label,
                    // and having none selects the explore results label.
                    if (source == null) {
                        //Fallback
                        if (l != null) {
                            source = "Merchant Storefront";
                        } else {
                            source = "WE results";
                        }
                    }

                    // The picker can receive a null price when there is neither a checkoutPrice
                    // nor a map entry for this vintage.
                    QuantityPickerBottomSheetDialogFragment quantityPickerBottomSheetDialogFragment = QuantityPickerBottomSheetDialogFragment.newInstanceWithScreen(priceBackend, vintageId, vintageId2, l, source, countryProfileFragment2.origin, countryProfileFragment2.banner);
                    quantityPickerBottomSheetDialogFragment.show(countryProfileFragment2.fragmentManager, quantityPickerBottomSheetDialogFragment.getTag());
                }
                if (countryProfileFragment2.banner != null) {
                    BannerTracker.trackClick(countryProfileFragment2.banner);
                }

        }

    }

    /**
     * Set once in the constructor: 0 selects the detail path, and every other value selects the
     * quantity picker path.
     */
    public final int action;
}
