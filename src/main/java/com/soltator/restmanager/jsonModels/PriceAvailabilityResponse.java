/*
 * Holds the answer to the price availability request: availability per vintage, keyed by Long, the
 * market it was priced for, and nested Price and Median shapes that other models reuse.
 */
package com.soltator.restmanager.jsonModels;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import java.io.Serializable;
import java.util.Currency;
import java.util.Map;

public class PriceAvailabilityResponse implements Serializable {
    /**
     * Gson builds these keys by parsing the JSON property names as Long.
     */
    public Map<Long, PriceAvailabilityBackend> vintages;
    public MarketBackend market;

    public static class Price implements Serializable {
        public Long id;
        public Float amount;
        public Float discounted_from;
        public PriceAvailabilityType type;
        public Currency currency;
    }

    public static class Median implements Serializable {
        public Float amount;
        public String type;
    }
}
