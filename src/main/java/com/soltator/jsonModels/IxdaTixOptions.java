/*
 * One choice, with its price as text, its currency, average price, position, bottle count and a
 * BigDecimal shipping cost.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Currency;

public class IxdaTixOptions implements Serializable {
    public String price;
    public Currency currencyCode;
    public float averagePrice;
    public int position;
    public int bottleCount;
    public BigDecimal shippingCost;
}
