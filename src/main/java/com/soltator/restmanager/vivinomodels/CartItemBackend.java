package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;
import java.math.BigDecimal;

/** A wine in a cart: the offer it is bought at, the vintage, the bottles and their unit price. */
public class CartItemBackend implements Serializable {
    public long id;
    public Long price_id;
    public VintageBackend vintage;
    public int bottle_count;
    public BigDecimal unit_price;
}
