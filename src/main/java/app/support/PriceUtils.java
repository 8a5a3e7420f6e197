package app.support;

import com.soltator.restmanager.vivinomodels.PriceRange;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/** Prices of a price range slider: slider values 0 to 100 span the range's minimum to maximum. */
public final class PriceUtils {
    public static final int SLIDER_MAX = 100;

    private PriceUtils() {
    }

    public static float priceForValue(PriceRange priceRange, int value) {
        double minimum = priceRange.price_range.minimum;
        return (float) (minimum + (priceRange.price_range.maximum - minimum) * value / SLIDER_MAX);
    }

    /** The price in whole units of the currency; the range's top price reads "200+". */
    public static String formatPrice(double price, Currency currency, Locale locale, PriceRange priceRange) {
        NumberFormat format = NumberFormat.getCurrencyInstance(locale);
        if (currency != null) {
            format.setCurrency(currency);
        }
        format.setMaximumFractionDigits(0);
        String text = format.format(price);
        return price >= priceRange.price_range.maximum ? text + "+" : text;
    }
}
