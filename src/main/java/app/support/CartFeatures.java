package app.support;

import com.soltator.CoreApplication;

/**
 * The cart is offered where the user's country is one of the shop markets (a comma-separated
 * remote setting).
 */
public final class CartFeatures {

    private CartFeatures() {
    }

    public static boolean isEnabled() {
        String country = CoreApplication.instance.getPreferences().getString("pref_key_country", null);
        String markets = RemoteConfigTweaks.getInstance().getStringTweak(FeatureFlag.shop_markets);
        if (country == null || markets == null) {
            return false;
        }
        for (String market : markets.split(",")) {
            if (market.trim().equalsIgnoreCase(country)) {
                return true;
            }
        }
        return false;
    }
}
