package com.soltator.databasemanager.othermodels;

import java.math.BigDecimal;
import java.util.Date;

public class CarrierService {
    public BigDecimal priceIncludingTax;
    public Date promisedDeliveryDateTo;
    public String carrierServiceSystemId;
    public String service_type;
}
