package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.MerchantBackend;
import java.math.BigDecimal;
import java.util.List;

public class PurchaseOrder {
    public String id;
    public MerchantBackend merchant;
    public String order_type;
    public List<PurchaseItem> items;
    public String currency_code;
    public BigDecimal items_total_sum;
    public Status status;
    public Tokens tokens;
    public int items_units_sum;
    public String pickup_location_details;
    public String shipping;
    public String billing;
    public String items_tax_included;

    public static class Tokens {
        public String Cancelled;
    }
}
