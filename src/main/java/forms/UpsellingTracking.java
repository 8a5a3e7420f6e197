package forms;

import android.app.Activity;

import com.soltator.restmanager.vivinomodels.CartBackend;

import analytics.Analytics;

/** What the upselling screen reports when the user goes on to the cart. */
public final class UpsellingTracking {
    private UpsellingTracking() {
    }

    public static void track(Activity activity, CartBackend shoppingCart) {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.CART_UPSELL_BAND, "Action", "Go to cart", "Screen", activity.getClass().getSimpleName(),
                "Merchant ID", shoppingCart != null ? shoppingCart.merchant_id : null,
                "Number of bottles", shoppingCart != null ? shoppingCart.total_bottle_count : 0);
    }
}
