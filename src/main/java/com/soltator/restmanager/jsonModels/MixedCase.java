/*
 * A serializable mixed case: its contents with quantities, the merchant id, the total price and
 * whether it qualifies for free shipping.
 */
package com.soltator.restmanager.jsonModels;

import java.io.Serializable;
import java.util.List;

public class MixedCase implements Serializable {
    public List<MixedContent> contents;
    public long merchantId;
    public double totalPrice;
    public boolean qualifyFreeShipping;
}
