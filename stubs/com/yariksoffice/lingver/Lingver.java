// Stand-in for the Lingver locale library (not served): keeps the app's chosen locale and applies it.
package com.yariksoffice.lingver;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

import com.yariksoffice.lingver.store.PreferenceLocaleStore;

/**
 * Keeps the chosen locale in the store and applies it through the delegate, or follows the system
 * locale when the store says so.
 */
public class Lingver {
    public static final Locale defaultLocale = Locale.getDefault();
    public static Lingver instance;

    public Locale systemLocale = defaultLocale;
    public final PreferenceLocaleStore store;
    public final UpdateLocaleDelegate delegate;

    public Lingver(PreferenceLocaleStore store, UpdateLocaleDelegate delegate, Void unused) {
        this.store = store;
        this.delegate = delegate;
    }

    public static Lingver getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Lingver should be initialized first");
        }
        return instance;
    }

    public Locale getLocale() {
        return store.getLocale();
    }

    public void setLocale(Context context, String language) {
        setLocale(context, new Locale(language));
    }

    public void setLocale(Context context, String language, String country) {
        setLocale(context, new Locale(language, country));
    }

    private void setLocale(Context context, Locale locale) {
        store.setFollowSystemLocale(false);
        store.persistLocale(locale);
        delegate.applyLocale(context, locale);
    }

    public void applyForActivity(Activity activity) {
        delegate.applyLocale(activity, store.getLocale());
    }

    public void processConfigurationChange(Context context, Configuration config) {
        systemLocale = config.getLocales().get(0);
        if (store.isFollowingSystemLocale()) {
            store.persistLocale(systemLocale);
            delegate.applyLocale(context, systemLocale);
        } else {
            delegate.applyLocale(context, store.getLocale());
        }
    }
}
