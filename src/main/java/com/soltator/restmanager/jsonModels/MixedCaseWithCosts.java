package com.soltator.restmanager.jsonModels;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Currency;

public class MixedCaseWithCosts extends MixedCase implements Serializable {
    public Currency currencyCode;
    public BigDecimal shippingCost;
}
