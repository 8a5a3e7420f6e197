package args;

import java.util.Arrays;
import java.util.Locale;

/**
 * Compares a kind code with the expected one, and gives a country code's kind code (its position in
 * the ISO 3166 list).
 */
public class ArgumentType {
    public static boolean matches(int expected, int type) {
        return expected == type;
    }

    /** How a screen (by its tab id) is named in analytics. */
    public static String toName(int type) {
        return String.valueOf(type);
    }

    /** Throws IllegalArgumentException for a code that is not an ISO 3166 country. */
    public static int ordinalOf(String countryCode) {
        int position = Arrays.asList(Locale.getISOCountries()).indexOf(countryCode.toUpperCase(Locale.ROOT));
        if (position < 0) {
            throw new IllegalArgumentException("unknown country " + countryCode);
        }
        return position;
    }
}
