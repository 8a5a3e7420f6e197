// Stand-in for the Lingver locale library (not served): keeps the chosen locale in shared preferences.
package com.yariksoffice.lingver.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * Keeps the locale's language tag and follow-system flag in shared preferences; with no saved tag,
 * getLocale returns the default.
 */
public class PreferenceLocaleStore {
    private final SharedPreferences prefs;
    private final Locale defaultLocale;

    public PreferenceLocaleStore(Context context, Locale defaultLocale, String preferenceName, int defaultsMask) {
        if ((defaultsMask & 4) != 0) {
            preferenceName = "lingver_preference";
        }
        this.prefs = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        this.defaultLocale = defaultLocale;
    }

    public Locale getLocale() {
        String tag = prefs.getString("language_key", null);
        return tag == null ? defaultLocale : Locale.forLanguageTag(tag);
    }

    public void persistLocale(Locale locale) {
        prefs.edit().putString("language_key", locale.toLanguageTag()).apply();
    }

    public boolean isFollowingSystemLocale() {
        return prefs.getBoolean("follow_system_locale_key", false);
    }

    public void setFollowSystemLocale(boolean followSystemLocale) {
        prefs.edit().putBoolean("follow_system_locale_key", followSystemLocale).apply();
    }
}
