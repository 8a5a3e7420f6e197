/*
 * Exposes one shared instance that forwards an explore filter search to Analytics as a single
 * event with named properties.
 */
package search;

import analytics.Analytics;

/**
 * Records the explore searches the user starts, with their filters.
 */
public final class WineSearchService {
    /**
     * Created eagerly, so getInstance always returns this same object.
     */
    public static final WineSearchService INSTANCE = new WineSearchService();

    public static WineSearchService getInstance() {
        return INSTANCE;
    }

    /** The id lists are comma-separated, as a stored search keeps them. */
    public void trackFilterSearch(Analytics.AnalyticsEvent event, String wineTypes, float priceMinimum, float priceMaximum,
                                  float averageRating, String wineStyleIds, String regionIds, String grapeIds, String countryCodes,
                                  String foodPairingIds, String wineYears, Boolean wsa, Boolean natural, String bottleSizeIds) {
        // Passes thirteen name and value pairs in alternating order. Values go through unchanged,
        // so the floats stay numbers and a null list or null Boolean flag reaches track as null.
        Analytics.getInstance().track(event, "Wine types", wineTypes, "Price minimum", priceMinimum, "Price maximum", priceMaximum,
                "Average rating", averageRating, "Wine styles", wineStyleIds, "Regions", regionIds, "Grapes", grapeIds,
                "Countries", countryCodes, "Food pairings", foodPairingIds, "Years", wineYears, "Award winners", wsa,
                "Natural", natural, "Bottle sizes", bottleSizeIds);
    }
}
