package app.network2;

/**
 * What screens and settings report to analytics; the application component provides it.
 */
public interface AnalyticsTracker {
    void trackScreen(String screenName);

    void setUserProperty(String name, String value);
}
