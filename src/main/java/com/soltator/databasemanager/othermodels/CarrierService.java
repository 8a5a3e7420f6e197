package com.soltator.databasemanager.othermodels;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class CarrierService implements Serializable {
    public BigDecimal priceIncludingTax;
    public Date promisedDeliveryDateTo;
    public String carrierServiceSystemId;
    public String service_type;
}
