package com.soltator.restmanager.jsonModels;

import java.math.BigDecimal;
import java.util.Currency;

public class MixedCaseWithCosts {
    public Currency currencyCode;
    public String contents;
    public boolean qualifyFreeShipping;
    public BigDecimal shippingCost;
}
