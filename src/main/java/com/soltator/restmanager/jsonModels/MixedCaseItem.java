package com.soltator.restmanager.jsonModels;

import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;

public class MixedCaseItem {
    public CheckoutPriceBackend price;
    public VintageBackend vintage;
}
