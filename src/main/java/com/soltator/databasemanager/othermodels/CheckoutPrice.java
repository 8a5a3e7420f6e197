package com.soltator.databasemanager.othermodels;

/** A price at which a vintage can be bought. */
public class CheckoutPrice {
    public long id;
    public float amount;
    public Float discount_from_price;
    public PriceAvailabilityType type;
}
