package config;

import android.app.Activity;
import android.content.res.Configuration;

import com.soltator.CoreApplication;

import java.util.Locale;

/**
 * Applies the app language chosen in settings to the running app.
 */
public final class AppSettings {
    public static final AppSettings INSTANCE = new AppSettings();

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    public void setLanguage(Activity activity, String language) {
        apply(activity, new Locale(language));
    }

    public void setLocale(Activity activity, String language, String country) {
        apply(activity, new Locale(language, country));
    }

    public void apply(Activity activity, Locale locale) {
        Locale.setDefault(locale);
        CoreApplication.locale = locale;
        Configuration configuration = new Configuration(activity.getResources().getConfiguration());
        configuration.setLocale(locale);
        activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
        CoreApplication.instance.getResources().updateConfiguration(configuration, CoreApplication.instance.getResources().getDisplayMetrics());
    }
}
