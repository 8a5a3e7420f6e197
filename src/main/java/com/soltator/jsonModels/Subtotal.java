/*
 * The price breakdown for one bottle type: bottle count, minimum count and step increment, price
 * per bottle and per liter, currency and subtotal amount. otherSizes gives the other available
 * sizes by bottle type id only.
 */
package com.soltator.jsonModels;

import com.soltator.databasemanager.vivinomodels.Volume;
import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;

public class Subtotal {
    public long bottleTypeId;
    public List<OtherSize> otherSizes;
    public String promoMessage;
    public Volume volume;
    public int bottleCount;
    public int minimumBottleCount;
    public int increment;
    public float pricePerBottle;
    public Currency currency;
    public BigDecimal pricePerLiter;
    public BigDecimal subtotalAmount;

    public static class OtherSize {
        public long bottle_type_id;
    }
}
