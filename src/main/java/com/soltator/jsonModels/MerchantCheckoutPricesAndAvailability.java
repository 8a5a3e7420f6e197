package com.soltator.jsonModels;

import java.util.List;

public class MerchantCheckoutPricesAndAvailability {
    public String availability;
    public List<MerchantWithCheckoutPrices> merchants_with_prices;
}
