/*
 * A vintage's price availability: the price, the median, and a minimal vintage carrying only its
 * id and a year string.
 */
package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

public class PriceAvailabilityBackend implements Serializable {
    public PriceAvailabilityResponse.Price price;
    public MyVintage vintage;
    public PriceAvailabilityResponse.Median median;

    public static class MyVintage implements Serializable {
        public long id;
        public String year;
    }
}
