package app.support;

import android.app.Activity;
import android.content.Intent;

import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.restmanager.vivinomodels.StyleMedianPriceBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.List;

import pj.DaoSession;

/**
 * The offers of the wine page (its summary card's highlights) and the rule for showing the style's
 * median price.
 */
public class OffersModel {

    /** One offer: the vintage on sale, its price and usual price, and the friends' reviews of it. */
    public static class OfferData {
        public long vintageId;
        public String price;
        public String usualPrice;
        public float rating;
        public WineStyle wineStyle;
        public List<Review> reviews;
    }

    /**
     * The style's median price is worth showing only when there is one and the vintage has a
     * stored market price to compare it with.
     */
    public static boolean isPriceRelevant(VintageBackend vintage, StyleMedianPriceBackend styleMedianPrice) {
        if (vintage == null || styleMedianPrice == null || styleMedianPrice.amount == null || styleMedianPrice.amount <= 0) {
            return false;
        }
        PriceAvailability priceAvailability = DaoSession.getSession().getPriceAvailabilityDao().load(vintage.getId());
        return priceAvailability != null && priceAvailability.getMarket_price_id() != null;
    }

    /** Opens the shops selling the offer's vintage. */
    public static void showOffer(Activity activity, OfferData offer) {
        Intent intent = new Intent(activity, BuyingOptionsActivity.class);
        intent.putExtra("vintage_id", offer.vintageId);
        activity.startActivity(intent);
    }
}
