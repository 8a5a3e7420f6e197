/*
 * One line of a box: an offer's price id and how many of that offer.
 */
package com.soltator.jsonModels;

public class IxdaTixItem {
    public long price_id;
    public int quantity;

    public IxdaTixItem(long price_id, int quantity) {
        this.price_id = price_id;
        this.quantity = quantity;
    }
}
