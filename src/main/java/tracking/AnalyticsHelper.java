/*
 * Reports analytics through the static Analytics facade and keeps one shared instance.
 * Constructing an instance hands the given client to Analytics and makes this object the shared
 * one. getInstance builds an instance from the application and the client Analytics already holds,
 * but only when none exists yet. Login and sign-up methods, screen names and user properties are
 * recorded as Analytics properties, and events are forwarded to Analytics.getInstance().track.
 */
package tracking;

import android.content.Context;

import analytics.Analytics;

import app.network2.AnalyticsTracker;

import com.soltator.CoreApplication;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The tracker that the application component hands out: screens, sign-ins and sign-ups, user
 * properties and the events MyApplication passes on, all reported through Analytics.
 */
public class AnalyticsHelper implements AnalyticsTracker {
    public static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    /**
     * Each constructor call replaces this, so the static methods use the last instance built.
     */
    private static AnalyticsHelper instance;

    public final Context context;
    public long userId;

    public AnalyticsHelper(Context context, com.mixpanel.android.mpmetrics.m_2 mixpanel) {
        this.context = context;
        Analytics.mixpanel = mixpanel;
        instance = this;
    }

    public static AnalyticsHelper getInstance() {
        if (instance == null) {
            instance = new AnalyticsHelper(CoreApplication.instance, Analytics.mixpanel);
        }
        return instance;
    }

    /** Ties the following events to the signed-in user. */
    public static void identify(long userId) {
        // The id is only stored on the shared instance; nothing is sent to Analytics here.
        getInstance().userId = userId;
    }

    public static void setUserId(long userId) {
        identify(userId);
    }

    public static void trackLogin(Analytics.LoginMethod method) {
        Analytics.setLoginMethod(method);
        // A login is recorded twice: through setLoginMethod and as the "Login method" property.
        Analytics.setProperty("Login method", method);
    }

    public static void trackSignUp(Analytics.SignUpMethod method) {
        Analytics.setProperty("Sign up method", method);
    }

    public void track(Analytics.TrackedEvent event, Serializable[] params) {
        // The cast makes the params array the varargs array itself rather than a single element.
        // The event must also be an AnalyticsEvent for the cast to succeed.
        Analytics.getInstance().track((Analytics.AnalyticsEvent) event, (Object[]) params);
    }

    public void trackEvent(Analytics.AnalyticsEvent event, Object... keyValues) {
        Analytics.getInstance().track(event, keyValues);
    }

    @Override
    public void trackScreen(String screenName) {
        // A screen is recorded as the "Screen" property, not as an event.
        Analytics.setProperty("Screen", screenName);
    }

    @Override
    public void setUserProperty(String name, String value) {
        Analytics.setProperty(name, value);
    }
}
