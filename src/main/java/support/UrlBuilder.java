package support;

/**
 * Web addresses of the app's pages.
 */
public final class UrlBuilder {

    public static final String EXPLORE_URL = "https://www.winesite.example/explore";

    private UrlBuilder() {
    }

    /** The explore page for a query string such as "country_code=fr&min_rating=4" (a leading '?' is allowed). */
    public static String build(String exploreQuery) {
        if (exploreQuery == null || exploreQuery.isEmpty()) {
            return EXPLORE_URL;
        }
        return EXPLORE_URL + (exploreQuery.startsWith("?") ? exploreQuery : "?" + exploreQuery);
    }
}
