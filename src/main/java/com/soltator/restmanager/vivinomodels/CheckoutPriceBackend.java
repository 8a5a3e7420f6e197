/*
 * A priced offer as parsed: id, currency, amount and a discount_from_price amount, each nullable.
 */
package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;
import java.util.Currency;

public class CheckoutPriceBackend implements Serializable {
    public Long id;
    public Currency currency;
    public Float amount;
    public Float discount_from_price;
}
