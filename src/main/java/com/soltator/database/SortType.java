package com.soltator.database;

import soltator.web.app.R;

/**
 * Sort orders of the wine lists. Ordinals are stored in the preferences and chosen by position in
 * R.array.sort_options, so the order of the constants must not change.
 */
public enum SortType {
    LATEST_WINES("Latest", R.string.sort_latest),
    PRICE_LOWEST("Price lowest", R.string.sort_price_lowest),
    PRICE_HIGHEST("Price highest", R.string.sort_price_highest),
    AVERAGE_RATING("Average rating", R.string.sort_average_rating),
    MY_RATING("My rating", R.string.sort_my_rating),
    ALPHABETICAL("Alphabetical", R.string.sort_alphabetical),
    DRINKING_WINDOW("Drinking window", R.string.sort_drinking_window),
    VINTAGE_YEAR("Year", R.string.sort_vintage_year);

    public final String analyticsName;
    public final int titleResId;

    SortType(String analyticsName, int titleResId) {
        this.analyticsName = analyticsName;
        this.titleResId = titleResId;
    }
}
