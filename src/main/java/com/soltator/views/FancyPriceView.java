/*
 * Shows a price as text built by TextUtils.avgPriceFormatter with the app-wide
 * CoreApplication.locale. The CheckoutPriceBackend overload unpacks amount and currency into the
 * float overload, and reset empties the label.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import java.util.Currency;

/**
 * A price label: the amount in its currency, or nothing after reset().
 */
public class FancyPriceView extends AppCompatTextView {

    public FancyPriceView(Context context) {
        super(context);
    }

    public FancyPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FancyPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPrice(float price, Currency currency) {
        setText(TextUtils.avgPriceFormatter(price, currency, CoreApplication.locale));
    }

    /**
     * price must not be null, since its fields are read directly.
     */
    public void setPrice(CheckoutPriceBackend price) {
        setPrice(price.amount, price.currency);
    }

    public void reset() {
        // Null text leaves the label empty rather than showing a zero amount.
        setText(null);
    }
}
