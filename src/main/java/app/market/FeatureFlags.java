package app.market;

import android.text.TextUtils;

import com.soltator.CoreApplication;

/** Which taste profile tabs the user gets. */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    /** Achievements are the country's top tens, so they need the user's country. */
    public static boolean isAchievementsEnabled() {
        return !TextUtils.isEmpty(CoreApplication.instance.getPreferences().getString("pref_key_country", null));
    }
}
