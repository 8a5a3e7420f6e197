// Stand-in for the Lingver locale library (not served): applies a locale to a context's resources and the default locale.
package com.yariksoffice.lingver;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Sets the default locale and each context's resources locale, also the application context's when
 * it differs.
 */
public class UpdateLocaleDelegate {
    public void applyLocale(Context context, Locale locale) {
        updateResources(context, locale);
        Context appContext = context.getApplicationContext();
        if (appContext != null && appContext != context) {
            updateResources(appContext, locale);
        }
    }

    private static void updateResources(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        if (locale.equals(resources.getConfiguration().getLocales().get(0))) {
            return;
        }
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
