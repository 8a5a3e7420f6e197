package config;

import android.content.Context;

/**
 * Reads of the app's settings file.
 */
public final class PreferenceUtils {

    private PreferenceUtils() {
    }

    /** Whether the setting holds exactly the value; a missing setting holds nothing. */
    public static boolean isStoredValue(Context context, String key, String value) {
        String stored = context.getSharedPreferences("wine_list", Context.MODE_PRIVATE).getString(key, null);
        return stored != null && stored.equals(value);
    }
}
