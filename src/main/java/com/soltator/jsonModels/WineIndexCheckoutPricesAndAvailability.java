package com.soltator.jsonModels;

import java.util.Map;

/** A wine's checkout prices and availability, per vintage id (GET wines/{id}/checkout_prices). */
public class WineIndexCheckoutPricesAndAvailability {
    public Map<Long, MerchantCheckoutPricesAndAvailability> vintages;
}
