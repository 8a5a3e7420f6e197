/*
 * Writes one boolean into the application's shared preferences under the given key, committing it
 * in the background with apply().
 */
package app.callbacks3;

import com.soltator.CoreApplication;

public final class PreferenceWriter {
    public static void saveBooleanPreference(CoreApplication application, String what, boolean value) {
        application.getPreferences().edit().putBoolean(what, value).apply();
    }
}
