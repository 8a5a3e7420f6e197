package support;

import com.soltator.CoreApplication;

import java.util.Locale;

/** A country's name, in the app's language, from its two-letter code. */
public final class CountryNames {
    private CountryNames() {
    }

    public static String getCountryName(String countryCode) {
        return new Locale("", countryCode).getDisplayCountry(CoreApplication.locale);
    }
}
