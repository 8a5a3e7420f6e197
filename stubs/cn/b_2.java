// Stand-in for the Lingver locale library (not served): keeps the chosen locale in shared preferences.
package cn;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

public class b_2 {
    private final SharedPreferences prefs;
    private final Locale defaultLocale;

    public b_2(Context context, Locale defaultLocale, String preferenceName, int defaultsMask) {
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

    public void c(Locale locale) {
        prefs.edit().putString("language_key", locale.toLanguageTag()).apply();
    }

    public boolean a() {
        return prefs.getBoolean("follow_system_locale_key", false);
    }

    public void b(boolean followSystemLocale) {
        prefs.edit().putBoolean("follow_system_locale_key", followSystemLocale).apply();
    }
}
