package app.support;

import android.net.Uri;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;

/**
 * The screen a wine page was opened from, with the name sent in analytics events.
 */
public enum ImageLoader {
    UNKNOWN("unknown"),
    SCAN("scan"),
    MYLOG("my_log"),
    NEWSFEED("newsfeed"),
    NOTIFICATION_CENTER("notification_center"),
    SEARCH_MERCHANTS("search_merchants"),
    EDITORIAL_ARTICLE("editorial_article"),
    WINE_PAGE_RECOMMENDED_VINTAGES("wine_page_recommended_vintages"),
    VINTAGE_COMPARISON("vintage_comparison"),
    ORDER_HISTORY("order_history"),
    MARKET_SIMILAR_WINES_TO_LAST_SCANNED("market_similar_wines_to_last_scanned"),
    MARKET_BESTSELLERS("market_bestsellers"),
    PROFILE("profile"),
    ENGAGEMENT_CARD_19("engagement_card_19"),
    SIMILAR_WINES_ENGAGEMENT_CARD("similar_wines_engagement_card"),
    WINE_CLUB("wine_club"),
    SETTINGS("settings");

    public final String eventName;

    ImageLoader(String eventName) {
        this.eventName = eventName;
    }

    /**
     * The image of the label the user scanned for this entry, or null when there is none.
     */
    public static Uri getLabelUri(UserVintage userVintage) {
        LabelScan labelScan = userVintage.getLabelScan();
        if (labelScan == null || labelScan.getImage_id() == null) {
            return null;
        }
        return Uri.parse(UriResolver.toSchemeUri(labelScan.getImage_id()));
    }
}
