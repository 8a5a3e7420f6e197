/*
 * A currency with two minimum-maximum ranges, price_range and defaults.
 */
package com.soltator.restmanager.vivinomodels;

import java.util.Currency;

public class PriceRange {
    public Currency currency;
    public Range price_range;
    public Range defaults;

    public static class Range {
        public double minimum;
        public double maximum;
    }
}
