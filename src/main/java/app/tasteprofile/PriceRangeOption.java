/*
 * Builds a price range, either the given one or one from defaults, and keeps two slider positions
 * in values. initialize places both thumbs and registers a listener that writes each moved thumb
 * back into values and refreshes the min and max labels. getMin and getMax turn the current
 * positions into prices through PriceUtils.priceForValue, rounded to whole units.
 */
package app.tasteprofile;

import android.view.View;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.PriceRange;

import java.util.Currency;

import app.support.PriceUtils;
import io.apptik.widget.MultiSlider;

/**
 * The price range picker of a screen (views min_price, max_price, price_slider): a range (0 to 200
 * in the user's currency unless one is given) and the part of it the user picked.
 */
public class PriceRangeOption {
    public static final double DEFAULT_MAXIMUM = 200;

    public final View root;
    public final PriceRange priceRange;
    /**
     * Lower and upper thumb positions, indexed by thumb number so the listener can write
     * values[thumbIndex]. They start at the two ends of the slider.
     */
    public final int[] values = {0, PriceUtils.SLIDER_MAX};

    public PriceRangeOption(View root, PriceRange priceRange) {
        this.root = root;
        // With no range given, the currency is the stored currency preference, or else the
        // locale's currency. The maximum is DEFAULT_MAXIMUM, and the same Range object also serves
        // as the defaults.
        if (priceRange == null) {
            String currencyCode = CoreApplication.instance.getPreferences().getString("pref_key_currency", null);
            priceRange = new PriceRange();
            priceRange.currency = currencyCode != null ? Currency.getInstance(currencyCode) : Currency.getInstance(CoreApplication.locale);
            priceRange.price_range = new PriceRange.Range();
            priceRange.price_range.maximum = DEFAULT_MAXIMUM;
            priceRange.defaults = priceRange.price_range;
        }
        this.priceRange = priceRange;
    }

    /** Starts from the given selection (slider values 0 to 100), or the whole range. */
    public void initialize(int[] selection) {
        // Only the first two entries are read, and a shorter array throws
        // ArrayIndexOutOfBoundsException. A null selection keeps the current values.
        if (selection != null) {
            values[0] = selection[0];
            values[1] = selection[1];
        }
        MultiSlider slider = root.findViewById(R.id.price_slider);
        slider.getThumb(0).setValue(values[0]);
        slider.getThumb(1).setValue(values[1]);
        // The listener is registered after the thumbs are placed; the updateLabels call below
        // shows the starting prices.
        slider.setOnThumbValueChangeListener((multiSlider, thumb, thumbIndex, value) -> {
            values[thumbIndex] = value;
            updateLabels();
        });
        updateLabels();
    }

    public void updateLabels() {
        ((TextView) root.findViewById(R.id.min_price)).setText(PriceUtils.formatPrice(getMin(), priceRange.currency, CoreApplication.locale, priceRange));
        ((TextView) root.findViewById(R.id.max_price)).setText(PriceUtils.formatPrice(getMax(), priceRange.currency, CoreApplication.locale, priceRange));
    }

    public int getMin() {
        // Math.round on a float gives an int and rounds halves up, so a price of 49.5 becomes 50.
        return Math.round(PriceUtils.priceForValue(priceRange, values[0]));
    }

    public int getMax() {
        return Math.round(PriceUtils.priceForValue(priceRange, values[1]));
    }

    public Currency getCurrency() {
        return priceRange.currency;
    }
}
