package com.soltator.restmanager.vivinomodels;

/**
 * Holds one nullable Float amount parsed from JSON.
 */
public class StyleMedianPriceBackend {
    public Float amount;
}
