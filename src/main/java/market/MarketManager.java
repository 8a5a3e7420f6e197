package market;

import app.support.RemoteConfigTweaks;

/**
 * Which markets the shop serves comes from the shop_markets remote setting (see CartFeatures).
 */
public final class MarketManager {

    private MarketManager() {
    }

    /** Fetches the remote settings again, so the shop markets are current after a country change. */
    public static void refresh() {
        RemoteConfigTweaks.getInstance().fetch(true);
    }
}
