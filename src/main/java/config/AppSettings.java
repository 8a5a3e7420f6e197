package config;

import android.app.Activity;

import com.soltator.CoreApplication;

import java.util.Locale;

/**
 * Applies the app language chosen in settings to the running app, through the locale manager
 * (bn.c_2), which keeps it and applies it to each screen that opens later.
 */
public final class AppSettings {
    public static final AppSettings INSTANCE = new AppSettings();

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    public void setLanguage(Activity activity, String language) {
        bn.c_2.a().d(activity, language);
        CoreApplication.locale = Locale.getDefault();
    }

    public void setLocale(Activity activity, String language, String country) {
        bn.c_2.a().e(activity, language, country);
        CoreApplication.locale = Locale.getDefault();
    }
}
