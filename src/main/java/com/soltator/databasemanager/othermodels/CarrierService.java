/*
 * Plain serializable fields; the price is a BigDecimal, so amounts keep exact decimal digits.
 */
package com.soltator.databasemanager.othermodels;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/** A shipping option of a cart. */
public class CarrierService implements Serializable {
    public String carrierServiceSystemId;
    public String service_type;
    /**
     * Can be null, since it is a boxed type.
     */
    public BigDecimal priceIncludingTax;
    public Date promisedDeliveryDateTo;
}
