package com.soltator.restmanager.jsonModels;

public class MarketBackend {
    public String currency;
}
