package com.soltator.restmanager.vivinomodels;

import java.util.Currency;

public class CheckoutPriceBackend {
    public Long id;
    public Currency currency;
    public Float amount;
}
