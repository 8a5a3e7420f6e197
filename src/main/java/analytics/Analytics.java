/*
 * Counts every tracked event in the app preferences, under a key built from the event name, and
 * writes it with its properties to the debug log. track merges the current utmParams with the
 * given key/value pairs, increments the stored count and writes the log line. trackEvent and
 * logEvent simply call track, and getOccurrences reads the same count back. setProperty sends a
 * string user property to Firebase Analytics.
 */
package analytics;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.soltator.CoreApplication;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's product analytics: every tracked event is counted on the device (the counts drive
 * prompts such as "after the third search") and logged with its key/value pairs.
 */
public class Analytics {
    public static final String TAG = "Analytics";
    /**
     * Created once when the class loads; getInstance always returns this object.
     */
    private static final Analytics INSTANCE = new Analytics();

    /** Campaign (utm_*) parameters of the link that opened the app, sent with every event. */
    public static final Map<String, String> utmParams = new HashMap<>();
    public static com.mixpanel.android.mpmetrics.m_2 mixpanel;
    public static LoginMethod loginMethod;

    /** An event that MyApplication.trackAnalytics hands on with its parameters. */
    public interface TrackedEvent {
    }

    public enum LoginMethod { EMAIL, FACEBOOK, GOOGLE }

    public enum SignUpMethod { EMAIL, FACEBOOK, GOOGLE }

    /**
     * Constant names are used as they stand in the counter key, so renaming a constant starts its
     * stored count again from zero.
     */
    public enum AnalyticsEvent implements TrackedEvent {
        ADVENTURE_CHAPTER_ACTION,
        ALL_MERCHANTS_BUTTON_OPEN_MERCHANT,
        ANOTHER_PROFILE_SCREEN_SHOW,
        APP_CONTENT_REPORT,
        APP_FLURP_ACTION,
        APP_NAVBAR_SHOPPING_CART,
        App_Banner_Action,
        App_Banner_Show,
        BUYING_OPTIONS_BUTTON_SHOW_ONLINE_SHOPS,
        CAMERA_FLOW_ANALYZING_FEEDBACK_HELP,
        CARD_IO_FLOW_BUTTON_BACK,
        CARD_IO_FLOW_SCAN_COMPLETE,
        CARTS_OVERVIEW_BUTTON_BROWSE_MARKET,
        CART_BUTTON_REMOVE_WINE,
        CART_UPSELL_BAND,
        CHECKOUT_FLOW_ANDROID_PAY_SUCCESS,
        CHECKOUT_FLOW_BUTTON_ADD_COUPON,
        CHECKOUT_FLOW_BUTTON_ANDROID_PAY,
        CHECKOUT_FLOW_BUTTON_PLACE_ORDER,
        CHECKOUT_FLOW_BUTTON_SCAN_YOUR_CARD,
        CHECKOUT_FLOW_NAVIGATION,
        CHECKOUT_FLOW_SHOW_BILLING_DETAILS_SCREEN,
        CHECKOUT_FLOW_SHOW_REVIEW_ORDER_SCREEN,
        CHECKOUT_FLOW_SIGN_UP_COMPLETE,
        CHECKOUT_FLOW_SWITCH_SAME_AS_SHIPPING_ADDRESS,
        CHECKOUT_PICKUP_LOCATIONS_ACTION,
        CREATE_ACCOUNT_BUTTON_BACK,
        CREATE_ACCOUNT_BUTTON_FB,
        CREATE_ACCOUNT_BUTTON_FORGOT_PWD,
        CREATE_ACCOUNT_BUTTON_GOOGLE,
        CREATE_ACCOUNT_BUTTON_NEXT,
        CREATE_ACCOUNT_ERROR_EMAIL_EXISTS,
        CREATE_ACCOUNT_ERROR_EMAIL_INVALID,
        CREATE_ACCOUNT_SCREEN_SHOW,
        CREATE_ACCOUNT_SOCIAL_FAIL,
        EMAIL_VALIDATION_REQUEST_SENT,
        EMAIL_VALIDATION_RESPONSE_RECEIVED,
        EMAIL_VALIDATION_TIMEOUT,
        ENGAGEMENT_CARD_BUTTON_ACTION,
        ENGAGEMENT_CARD_BUTTON_DISMISS,
        ENGAGEMENT_CARD_SCREEN_SHOW,
        EXPLORER_SEARCH_RESULTS_BUTTON_FILTER,
        EXPLORE_SEARCH_RESULTS_BUTTON_SORT,
        FEED_TOP_STORIES_OPEN,
        FRIENDS_STORIES_NEW,
        FULL_FILTERS_LIST_BUTTON_FILTER_VALUE,
        FULL_FILTERS_LIST_BUTTON_FIND_WINES,
        FULL_FILTERS_LIST_BUTTON_ZERO_MODAL,
        HOME_ACTIVATIONS_COMMENTS,
        HOME_BUTTON_LIKES_AND_COMMENTS,
        HOME_BUTTON_WEB_CONTENT,
        MARKET_ACTION_BAND,
        MARKET_ONBOARDING_ACTION,
        MARKET_SHOW_MERCHANDISING,
        MY_WINES_BUTTON_SEARCH,
        MY_WINES_SWITCH_SORT_ORDER,
        NEW_PROFILE_BUTTON_LOGIN,
        NOTIFICATION_CENTER_BUTTON_MARK_ALL_AS_READ,
        NOTIFICATION_CENTER_BUTTON_SETTINGS,
        NOTIFICATION_CENTER_SCREEN_SHOW,
        ORDER_HISTORY_CANCEL_DONE,
        ORDER_HISTORY_CARTS_OVERVIEW,
        ORDER_HISTORY_ORDERS_SHOW,
        ORDER_HISTORY_ORDER_DETAILS,
        ORDER_HISTORY_REORDER_DONE,
        OVERFLOW_MENU_SHARE_APP,
        PROFILE_BAND_ACTION,
        PROFILE_BAND_SHOW,
        PROFILE_BUTTON_LIST_ITEM,
        PROFILE_BUTTON_SETTINGS,
        PROFILE_MENU_BUTTON_NOTIFICATION,
        PROFILE_ONBOARDING_ACTION,
        PROFILE_ONBOARDING_SHOW,
        PROFILE_TASTE_ACTION,
        PROFILE_TASTE_SHOW,
        QUANTITY_PICKER_BUTTON_ADD_TO_CART,
        QUANTITY_PICKER_BUTTON_CANCEL,
        REGISTER_BUTTON_BACK,
        REGISTER_BUTTON_FB,
        REGISTER_BUTTON_GOOGLE,
        REFERRAL_SHARE,
        REGISTER_SCREEN_SHOW,
        REGISTER_SOCIAL_FAIL,
        REMINDERS_GUIDE_ACTIVATED,
        REMINDERS_GUIDE_SHOW,
        SEARCH_BUTTON_CHANGE_VIEW,
        SEARCH_BUTTON_SEARCH,
        SEARCH_CARD_SHOW,
        SEARCH_WINE_OPEN,
        SETTINGS_BUTTON_DELETE,
        SETTINGS_BUTTON_SIGN_OUT,
        SETTINGS_RATING_REMINDER_SHOW,
        SETTINGS_SHARE_APP,
        SETTINGS_START_IN_CHANGE,
        SET_PASSWORD_BUTTON_CANCEL,
        SET_PASSWORD_BUTTON_DONE,
        SET_PASSWORD_SCREEN_SHOW,
        SHOWCASE_SCREEN_SHOW,
        SIGN_IN_BUTTON_FB,
        SIGN_IN_BUTTON_GOOGLE,
        SIGN_UP_WITH_EMAIL_BUTTON_BACK,
        SIGN_UP_WITH_EMAIL_BUTTON_NEXT,
        SOLTATOR_CHECKOUT_ADDRESS_FINDER_SELECT,
        SOLTATOR_CHECKOUT_SHIPPING_VALIDATION_CONFIRM,
        SOLTATOR_CHECKOUT_SHIPPING_VALIDATION_EDIT,
        SOLTATOR_CHECKOUT_SHIPPING_VALIDATION_SHOW,
        START_SCREEN_BUTTON_SIGN_IN_WITH_FACEBOOK,
        START_SCREEN_LOGIN_AUTOLOGIN,
        STATE_CODE_REQUEST_ACTION,
        STORE_HOME_PAGE_EASTER_EGG,
        TAKEOVER_BANNER_ACTION,
        TASTE_SUMMARY_EDIT_SUBMIT,
        TASTE_SUMMARY_STRUCTURE_FEEDBACK_SUBMIT,
        TOP_LIST_SCREEN_SHOW,
        VC_Landing_Page_Screen_Show,
        WINESTYLE_ACTIVATIONS_LEVELUP,
        WINESTYLE_FACTS_SWIPE,
        WINE_ACTIVATION_ADDED_PLACE,
        WINE_BUTTON_ADD_DRINKING_WINDOW,
        WINE_BUTTON_ADD_TO_WISHLIST,
        WINE_BUTTON_BUY,
        WINE_BUTTON_EDIT,
        WINE_BUTTON_GRAPES,
        WINE_BUTTON_REVIEW,
        WINE_BUTTON_SHARE,
        WINE_BUTTON_WINERY,
        WINE_CLUB_MANAGEMENT_ACTION,
        WINE_CLUB_MANAGEMENT_SHOW,
        WINE_CLUB_SIGNUP_ACTION,
        WINE_CLUB_SIGNUP_SHOW,
        WINE_FEW_RATINGS_ACTIVATED,
        WINE_LIST_BUTTON_PRESS,
        WINE_LIST_BUTTON_SORT_AND_FILTER,
        WINE_LIST_SCREEN_SHOW,
        WINE_MEET_WINERY_OPEN,
        WINE_MERCHANDIZING_FLURP_ACTION,
        WINE_RATING_ACTION,
        WINE_RATING_SHOW,
        WINE_SCREEN_ACTION,
        WINE_SCREEN_SHOW,
        WINE_SIMILAR_WINES_WINE,
        WINE_SWITCH_RATE,
        WLS_CAMERA_FLOW_BUTTON_HELP,
        WLS_CAMERA_FLOW_BUTTON_NEED_MORE_HELP
    }

    public static Analytics getInstance() {
        return INSTANCE;
    }

    /** Tracks the event with alternating keys and values, e.g. ("Vintage id", 42, "From", "Scan"). */
    public void track(AnalyticsEvent event, Object... keyValues) {
        // The LinkedHashMap keeps utm keys first and then the pairs in argument order; a passed
        // key equal to a utm key overwrites that utm value.
        Map<String, Object> properties = new LinkedHashMap<>(utmParams);
        // Stops before an unpaired trailing key: 5 arguments give i = 0 and 2, so 2 pairs are kept
        // and the fifth argument is dropped.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            // Keys pass through String.valueOf, so a null key becomes the text "null"; values are
            // stored as given.
            properties.put(String.valueOf(keyValues[i]), keyValues[i + 1]);
        }
        SharedPreferences prefs = CoreApplication.instance.getPreferences();
        // Reads the count and adds one, so the first track of an event stores 1. apply writes to
        // disk in the background, but the in-memory preferences hold the new value at once.
        prefs.edit().putInt(countKey(event), prefs.getInt(countKey(event), 0) + 1).apply();
        // Properties print through Map.toString: with no utm params, track(WINE_BUTTON_BUY,
        // "From", "Scan") logs "WINE_BUTTON_BUY {From=Scan}".
        Log.d(TAG, event + " " + properties);
    }

    /**
     * Same effect as track, including the count increment.
     */
    public void trackEvent(AnalyticsEvent event, Object... keyValues) {
        track(event, keyValues);
    }

    /**
     * Same effect as track, including the count increment.
     */
    public void logEvent(AnalyticsEvent event, Object... keyValues) {
        track(event, keyValues);
    }

    /** How often the event has been tracked on this device. */
    public static Integer getOccurrences(AnalyticsEvent event) {
        // Returns 0 for an event never tracked, so the result is never null.
        return CoreApplication.instance.getPreferences().getInt(countKey(event), 0);
    }

    public static void setLoginMethod(LoginMethod method) {
        loginMethod = method;
    }

    public static void setProperty(String name, Serializable value) {
        // Any value is sent in its String.valueOf form, so a null value is sent as the text
        // "null".
        FirebaseAnalytics.getInstance(CoreApplication.instance).setUserProperty(name, String.valueOf(value));
    }

    private static String countKey(AnalyticsEvent event) {
        // One preferences key per event, for example analytics_count_WINE_BUTTON_BUY.
        return "analytics_count_" + event.name();
    }
}
