package com.soltator.models;

import soltator.web.app.R;

/**
 * A sort of the explore results (an entry of the we_sort_options menu): the explore call's order_by
 * and order, and the label shown.
 */
public class ExploreResultsSortData {
    public final String orderBy;
    public final String order;
    public final int sortByText;

    public ExploreResultsSortData(String orderBy, String order, int sortByText) {
        this.orderBy = orderBy;
        this.order = order;
        this.sortByText = sortByText;
    }

    /** The sort of a menu entry; best rated for any other id. */
    public static ExploreResultsSortData getExploreResultsSortData(int menuItemId) {
        if (menuItemId == R.id.sort_most_rated) {
            return new ExploreResultsSortData("ratings_count", "desc", R.string.sort_most_rated);
        }
        if (menuItemId == R.id.sort_price_low_to_high) {
            return new ExploreResultsSortData("price", "asc", R.string.sort_price_low_to_high);
        }
        if (menuItemId == R.id.sort_price_high_to_low) {
            return new ExploreResultsSortData("price", "desc", R.string.sort_price_high_to_low);
        }
        return new ExploreResultsSortData("ratings_average", "desc", R.string.sort_best_rated);
    }

    public int getSortByText() {
        return sortByText;
    }
}
