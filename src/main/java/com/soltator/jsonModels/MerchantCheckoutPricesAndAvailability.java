/*
 * A reply pairing overall availability with each merchant and that merchant's checkout prices.
 */
package com.soltator.jsonModels;

import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import java.util.List;

public class MerchantCheckoutPricesAndAvailability {
    public PriceAvailabilityBackend availability;
    public List<MerchantWithCheckoutPrices> merchants_with_prices;
}
