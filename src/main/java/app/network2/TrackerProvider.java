package app.network2;

/**
 * Entry point to the application component's analytics tracker, for classes that are not injected.
 */
public interface TrackerProvider {
    AnalyticsTracker getTracker();
}
