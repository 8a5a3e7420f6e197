package app.support;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import androidx.core.content.ContextCompat;

public class StringUtils {

    /**
     * Checking if a CharSequence contains any letter
     *
     * @param charSequence char sequence value
     * @return true if any letter is found, false otherwise
     */
    public static boolean isContainsLetter(CharSequence charSequence) {
        char[] seq = charSequence.toString().toCharArray();
        for (char c : seq)
            if (Character.isLetter(c))
                return true;
        return false;
    }

    /**
     * Format a number with suffix. For example 10 will be 10th, 11 will be 11th etc.
     *
     * @param number number
     * @return number with suffix in string
     */
    public static String getOrdinalSuffix(int number) {
        // Teens take "th", e.g. 11, 12, 13 and 112. Otherwise the last digit decides, e.g. 22
        // gives "22nd" and 103 gives "103rd".
        long mod100 = number % 100;
        long mod10 = number % 10;
        if (mod100 / 10 == 1)
            return number + "th";
        if (mod10 == 1)
            return number + "st";
        if (mod10 == 2)
            return number + "nd";
        if (mod10 == 3)
            return number + "rd";
        return number + "th";
    }

    /**
     * Generates an ISO-8601 date string in UTC from a Date object.
     *
     * @return an ISO-8601 date String
     */
    public static String getISO8601Date(Date date) {
        TimeZone tz = TimeZone.getTimeZone("UTC");
        // The literal 'Z' is correct only because the zone is set to UTC. Locale.US keeps the
        // digits ASCII.
        SimpleDateFormat iso8601Format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso8601Format.setTimeZone(tz);
        return iso8601Format.format(date);
    }

    /**
     * Joins the non-null values of a list into one String, each value separated by comma.
     *
     * @param values   list of values
     * @return       single String with values separated by comma
     */
    public static String joinWithoutNulls(List values) {
        // removeNulls mutates the caller's list. If that fails, e.g. for a fixed-size list, a copy
        // is filtered instead.
        try {
            removeNulls(values);
        } catch (Exception e) {
            values = new LinkedList<>(values);
            removeNulls(values);
        }
        return TextUtils.join(",", values);
    }

    private static void removeNulls(List values) {
        values.removeAll(Collections.singleton(null));
    }

    public static String getHexString(Context context, int colorResourceId) {
        int colorAccent = ContextCompat.getColor(context, colorResourceId);
        // substring(2) drops the alpha byte, e.g. 0xFF3366CC gives "#3366CC". This assumes eight
        // hex digits, meaning alpha is at least 0x10.
        String hexColor = "#" + Integer.toHexString(colorAccent).substring(2);
        return hexColor;
    }
}
