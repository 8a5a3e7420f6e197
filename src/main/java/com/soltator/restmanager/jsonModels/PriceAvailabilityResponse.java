package com.soltator.restmanager.jsonModels;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import java.util.Map;

public class PriceAvailabilityResponse {
    public Map<Long, PriceAvailabilityBackend> vintages;
    public MarketBackend market;

    public static class Price {
        public Long id;
        public Float amount;
        public Float discounted_from;
        public PriceAvailabilityType type;
    }

    public static class Median {
        public Float amount;
        public String type;
    }
}
