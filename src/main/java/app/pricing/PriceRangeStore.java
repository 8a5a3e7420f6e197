package app.pricing;

import com.google.gson.Gson;
import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.PriceRange;

/**
 * The user's price range, kept as JSON in the app preferences.
 */
public class PriceRangeStore {
    static final String KEY = "pref_key_price_range";

    /** The stored range, or null when none is stored. */
    public static PriceRange getRange() {
        String json = CoreApplication.instance.getPreferences().getString(KEY, null);
        return json == null ? null : new Gson().fromJson(json, PriceRange.class);
    }

    /** The stored range; with useDefaults a range without its own bounds takes its defaults. */
    public static PriceRange getPriceRange(boolean useDefaults) {
        PriceRange range = getRange();
        if (useDefaults && range != null && range.price_range == null) {
            range.price_range = range.defaults;
        }
        return range;
    }
}
