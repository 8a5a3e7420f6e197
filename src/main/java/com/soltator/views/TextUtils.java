package com.soltator.views;

import android.content.Context;
import android.text.format.DateUtils;

import com.soltator.databasemanager.vivinomodels.Review;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;

/**
 * Text formats of the app: ratings with one decimal, prices in a currency, and relative times.
 */
public final class TextUtils {

    private TextUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return android.text.TextUtils.isEmpty(text);
    }

    /** A rating with one decimal and a dot, e.g. "4.0". */
    public static String getRatingString(float rating) {
        return String.format(Locale.ENGLISH, "%.1f", rating);
    }

    /** The review's rating, or null for a review without one. */
    public static String getRatingString(Review review) {
        if (review == null || review.getRating() == null) {
            return null;
        }
        return getRatingString(review.getRating().floatValue());
    }

    /** The price in the currency, without decimals when it is a whole amount. */
    public static String avgPriceFormatter(double price, Currency currency, Locale locale) {
        NumberFormat format = priceFormat(currency, locale);
        if (price == Math.rint(price)) {
            format.setMinimumFractionDigits(0);
            format.setMaximumFractionDigits(0);
        }
        return format.format(price);
    }

    public static String avgPriceFormatter(double price, String currencyCode, Locale locale) {
        return avgPriceFormatter(price, Currency.getInstance(currencyCode), locale);
    }

    /** The price in the currency with all of the currency's decimals, e.g. "$12.00". */
    public static String avgPriceFormatterWithZeroes(double price, Currency currency, Locale locale) {
        return priceFormat(currency, locale).format(price);
    }

    public static String avgPriceFormatterWithZeroes(double price, String currencyCode, Locale locale) {
        return avgPriceFormatterWithZeroes(price, Currency.getInstance(currencyCode), locale);
    }

    private static NumberFormat priceFormat(Currency currency, Locale locale) {
        NumberFormat format = NumberFormat.getCurrencyInstance(locale);
        format.setCurrency(currency);
        format.setMinimumFractionDigits(currency.getDefaultFractionDigits());
        format.setMaximumFractionDigits(currency.getDefaultFractionDigits());
        return format;
    }

    /** How long ago the date was, e.g. "3 days ago". */
    public static String getTime(Date date, Locale locale, Context context) {
        return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /** How long ago the date was, abbreviated ("3 min. ago") for SHORT. */
    public static String getTime(Date date, Locale locale, Context context, TimeStyle style) {
        return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS, style == TimeStyle.SHORT ? DateUtils.FORMAT_ABBREV_RELATIVE : 0).toString();
    }

    public enum TimeStyle {
        SHORT
    }
}
