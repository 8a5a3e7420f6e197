package app.network2;

import android.content.Context;
import android.util.Log;

import analytics.Analytics;

import app.support.UserTracker;

import java.util.Map;

/**
 * The application module behind the user tracker and the job queue's logger.
 */
public final class EventListeners {

    /** Reports the signed-in user's state as analytics properties. */
    public static final class DefaultUserTracker implements UserTracker {
        @Override
        public void trackUser(Context context, long userId, String language, int orders, Map<String, ?> properties) {
            Analytics.setProperty("User ID", userId);
            Analytics.setProperty("Language", language);
            Analytics.setProperty("Orders", orders);
            if (properties != null) {
                for (Map.Entry<String, ?> property : properties.entrySet()) {
                    Analytics.setProperty(property.getKey(), String.valueOf(property.getValue()));
                }
            }
        }

        @Override
        public void onCountryChanged(String countryCode) {
            Analytics.setProperty("Country", countryCode);
        }
    }

    /** Where the job queue's log lines go. */
    public void log(int priority, String message) {
        Log.println(priority, "JobQueue", message);
    }
}
