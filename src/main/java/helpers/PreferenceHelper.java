package helpers;

import android.content.Context;
import android.text.TextUtils;

/**
 * Reads the app's own preferences ("wine_list").
 */
public final class PreferenceHelper {

    /**
     * True when the string stored under key (or defaultValue when none is stored) is empty.
     */
    public static boolean isPreferenceEmpty(Context context, String key, String defaultValue) {
        return TextUtils.isEmpty(context.getSharedPreferences("wine_list", Context.MODE_PRIVATE).getString(key, defaultValue));
    }
}
