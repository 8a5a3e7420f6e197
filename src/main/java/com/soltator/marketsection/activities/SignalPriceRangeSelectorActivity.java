/*
 * Sets up a PriceRange in the user's currency with a maximum of 200. It shows a two-thumb slider
 * whose positions are kept in values. Each thumb move stores the new position and forwards the
 * event to an EventDispatcher. The min and max prices are always worked out from the stored
 * positions through PriceUtils.priceForValue, and the labels start from those prices.
 */
package com.soltator.marketsection.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.PriceRange;

import java.util.Currency;

import app.support.PriceUtils;
import app.tasks.EventDispatcher;
import io.apptik.widget.MultiSlider;
import market.callbacks.ClickHandler;

/**
 * Picks the price range a price signal is about (0 to 200 in the user's currency); Done returns
 * CurrencyCode, ARG_MIN_PRICE and ARG_MAX_PRICE.
 */
public class SignalPriceRangeSelectorActivity extends BaseActivity {
    public static final double DEFAULT_MAXIMUM = 200;

    public PriceRange priceRange;
    /**
     * Slider positions, not prices: index 0 is the lower thumb and index 1 the upper thumb. They
     * start at the two ends, 0 and SLIDER_MAX.
     */
    public final int[] values = {0, PriceUtils.SLIDER_MAX};
    public TextView minPriceLabel;
    public TextView maxPriceLabel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signal_price_range_selector);
        minPriceLabel = findViewById(R.id.min_price);
        maxPriceLabel = findViewById(R.id.max_price);
        priceRange = new PriceRange();
        String currencyCode = CoreApplication.instance.getPreferences().getString("pref_key_currency", null);
        // The saved currency preference wins; without it, the currency of the app locale is used.
        // Currency.getInstance throws IllegalArgumentException for a code it does not know.
        priceRange.currency = currencyCode != null ? Currency.getInstance(currencyCode) : Currency.getInstance(CoreApplication.locale);
        priceRange.price_range = new PriceRange.Range();
        priceRange.price_range.maximum = DEFAULT_MAXIMUM;
        // defaults points to the same Range object as price_range, so a change to one shows in the
        // other.
        priceRange.defaults = priceRange.price_range;
        EventDispatcher labels = new EventDispatcher(this);
        MultiSlider slider = findViewById(R.id.price_slider);
        slider.setOnThumbValueChangeListener((multiSlider, thumb, thumbIndex, value) -> {
            // The position is stored before the dispatcher is told, so getMinPrice and getMaxPrice
            // already see the new value.
            values[thumbIndex] = value;
            labels.onValueChanged(multiSlider, thumb, thumbIndex, value);
        });
        // The initial labels come from the starting positions, the two ends of the slider.
        setPriceLabels(PriceUtils.formatPrice(getMinPrice(), priceRange.currency, CoreApplication.locale, priceRange),
                PriceUtils.formatPrice(getMaxPrice(), priceRange.currency, CoreApplication.locale, priceRange));
        findViewById(R.id.done_button).setOnClickListener(new ClickHandler(this));
    }

    /**
     * Converts the lower thumb's position into a price within priceRange.
     */
    public float getMinPrice() {
        return PriceUtils.priceForValue(priceRange, values[0]);
    }

    public float getMaxPrice() {
        return PriceUtils.priceForValue(priceRange, values[1]);
    }

    public void setPriceLabels(String minLabel, String maxLabel) {
        minPriceLabel.setText(minLabel);
        maxPriceLabel.setText(maxLabel);
    }
}
