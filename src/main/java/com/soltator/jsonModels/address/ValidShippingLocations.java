/*
 * The countries and states a cart may ship to, each given as a FieldListEntry.
 */
package com.soltator.jsonModels.address;

public class ValidShippingLocations {
    public FieldListEntry country;
    public FieldListEntry state;
}
