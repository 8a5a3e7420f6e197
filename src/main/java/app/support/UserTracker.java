package app.support;

import android.content.Context;

import java.util.Map;

/**
 * Reports who the signed-in user is, for analytics.
 */
public interface UserTracker {
    void trackUser(Context context, long userId, String language, int orders, Map<String, ?> properties);

    void onCountryChanged(String countryCode);
}
