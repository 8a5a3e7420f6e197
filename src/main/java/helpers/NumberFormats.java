package helpers;

import java.text.DecimalFormat;

/**
 * The app-wide number format for amounts and averages; MyApplication gives it English symbols.
 */
public final class NumberFormats {
    public static final DecimalFormat decimalFormat = new DecimalFormat("0.##");

    private NumberFormats() {
    }
}
