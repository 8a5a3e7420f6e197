package config;

import android.app.Activity;

import com.soltator.CoreApplication;

import com.yariksoffice.lingver.Lingver;

import java.util.Locale;

/**
 * Applies the app language chosen in settings to the running app, through the locale manager
 * (Lingver), which keeps it and applies it to each screen that opens later.
 */
public final class AppSettings {
    public static final AppSettings INSTANCE = new AppSettings();

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    public void setLanguage(Activity activity, String language) {
        Lingver.getInstance().setLocale(activity, language);
        CoreApplication.locale = Locale.getDefault();
    }

    public void setLocale(Activity activity, String language, String country) {
        Lingver.getInstance().setLocale(activity, language, country);
        CoreApplication.locale = Locale.getDefault();
    }
}
