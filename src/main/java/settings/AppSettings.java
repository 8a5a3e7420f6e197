package settings;

import java.util.Locale;

/**
 * App-wide settings: the locale dates are shown in.
 */
public final class AppSettings {

    public static final LocaleHolder localeHolder = new LocaleHolder();

    public static LocaleHolder getLocaleHolder() {
        return localeHolder;
    }

    /** The app locale, which the app's language setting applies as the default locale. */
    public static final class LocaleHolder {
        public Locale getLocale() {
            return Locale.getDefault();
        }
    }
}
