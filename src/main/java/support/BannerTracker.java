package support;

import analytics.Analytics;

import banners.BannerType;

/** Reports a tap on a band's wine. */
public final class BannerTracker {
    private BannerTracker() {
    }

    public static void trackClick(BannerType band) {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band", band.name());
    }
}
