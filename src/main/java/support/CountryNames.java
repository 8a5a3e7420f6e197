package support;

import com.soltator.CoreApplication;

import java.util.Locale;

/** A country's name, in the app's language, from its two-letter code. */
public final class CountryNames {
    private CountryNames() {
    }

    /** The name, or "" without a code. */
    public static String getCountryName(String countryCode) {
        return countryCode == null ? "" : new Locale("", countryCode).getDisplayCountry(CoreApplication.locale);
    }
}
