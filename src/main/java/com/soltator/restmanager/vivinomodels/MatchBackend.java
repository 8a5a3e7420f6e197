package com.soltator.restmanager.vivinomodels;

public class MatchBackend {
    public VintageBackend vintage;
    public String price;
}
