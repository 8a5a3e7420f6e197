package com.soltator.restmanager.jsonModels;

import java.util.Map;

public class PriceAvailabilityResponse {
    public Map vintages;
    public MarketBackend market;
}
