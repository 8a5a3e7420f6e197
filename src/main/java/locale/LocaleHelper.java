package locale;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The app languages offered in settings, by locale code ("pt_BR" has a country part), each with
 * its place in the list.
 */
public final class LocaleHelper {
    public static final Map<String, Integer> LOCALES = new LinkedHashMap<>();

    static {
        String[] codes = {"en", "da", "de", "es", "fr", "it", "ja", "nl", "pt", "pt_BR", "sv"};
        for (int i = 0; i < codes.length; i++) {
            LOCALES.put(codes[i], i);
        }
    }

    public static Locale toLocale(String code) {
        String[] parts = code.split("_");
        return parts.length == 2 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    /**
     * The language's name in that language, e.g. "Deutsch" for "de", with a capital first letter.
     */
    public static String getDisplayName(Context context, String code) {
        Locale locale = toLocale(code);
        String name = locale.getDisplayName(locale);
        return name.isEmpty() ? code : name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }
}
