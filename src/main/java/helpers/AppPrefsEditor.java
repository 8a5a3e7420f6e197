/*
 * Writes one boolean preference and applies it in the background; the Context overload opens the
 * private "wine_list" file and delegates to the other overload.
 */
package helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Writes single values to the app's preferences.
 */
public final class AppPrefsEditor {

    public static void putBoolean(Context context, String key, boolean value) {
        putBoolean(context.getSharedPreferences("wine_list", Context.MODE_PRIVATE), key, value);
    }

    public static void putBoolean(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
