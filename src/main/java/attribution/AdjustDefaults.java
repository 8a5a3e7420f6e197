package attribution;

import analytics.Analytics;

import com.adjust.sdk.OnAttributionChangedListener;

/**
 * What the attribution service is set up with at launch: a new attribution is kept as an analytics
 * property.
 */
public final class AdjustDefaults {
    public static final OnAttributionChangedListener listener = trackerName -> Analytics.setProperty("Attribution", trackerName);

    private AdjustDefaults() {
    }
}
