package com.soltator.restmanager.jsonModels;

public class PriceAvailabilityBackend {
    public PriceAvailabilityResponse.Price price;
    public MyVintage vintage;
    public PriceAvailabilityResponse.Median median;

    public static class MyVintage {
        public long id;
        public String year;
    }
}
