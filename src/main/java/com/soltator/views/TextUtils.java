package com.soltator.views;

import android.content.Context;
import android.text.format.DateUtils;

import com.soltator.databasemanager.vivinomodels.Review;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;

/**
 * Text of ratings, prices and times as the app shows them.
 */
public final class TextUtils {

    public static boolean isEmpty(CharSequence text) {
        return android.text.TextUtils.isEmpty(text);
    }

    /** A rating with one decimal, e.g. 4.0 gives "4.0"; the decimal separator is always a dot. */
    public static String getRatingString(float rating) {
        return String.format(Locale.ENGLISH, "%.1f", rating);
    }

    /** The review's rating, or "" when there is no review or no rating. */
    public static String getRatingString(Review review) {
        return review == null || review.getRating() == null ? "" : getRatingString(review.getRating());
    }

    /** A price in the given currency and locale without a zero fraction: "$12.00" gives "$12". */
    public static String avgPriceFormatter(double price, String currencyCode, Locale locale) {
        NumberFormat format = currencyFormat(currencyCode, locale);
        String text = format.format(price);
        if (format instanceof DecimalFormat) {
            DecimalFormatSymbols symbols = ((DecimalFormat) format).getDecimalFormatSymbols();
            text = text.replace(symbols.getMonetaryDecimalSeparator() + "00", "");
        }
        return text;
    }

    /** A price in the given currency and locale with its fraction: "$12.00". */
    public static String avgPriceFormatterWithZeroes(double price, String currencyCode, Locale locale) {
        return currencyFormat(currencyCode, locale).format(price);
    }

    private static NumberFormat currencyFormat(String currencyCode, Locale locale) {
        NumberFormat format = NumberFormat.getCurrencyInstance(locale);
        if (currencyCode != null) {
            format.setCurrency(Currency.getInstance(currencyCode));
        }
        return format;
    }

    /** How long ago the date was, e.g. "3 days ago"; "" for no date. */
    public static String getTime(Date date, Locale locale, Context context) {
        if (date == null) {
            return "";
        }
        return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
