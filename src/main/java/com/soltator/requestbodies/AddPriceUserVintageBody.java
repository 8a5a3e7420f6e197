/*
 * Request body wrapping one price for a user vintage.
 */
package com.soltator.requestbodies;

public class AddPriceUserVintageBody {
    public Price price;

    public AddPriceUserVintageBody(Price price) {
        this.price = price;
    }
}
