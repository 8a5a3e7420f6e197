package com.soltator.restmanager.jsonModels;

import com.soltator.databasemanager.vivinomodels.Median;
import com.soltator.requestbodies.Price;

public class PriceAvailabilityBackend {
    public PriceAvailabilityResponse.Price price;
    public MyVintage vintage;
    public PriceAvailabilityResponse.Median median;
}
