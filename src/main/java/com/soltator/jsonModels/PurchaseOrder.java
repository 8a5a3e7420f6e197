package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.PickupLocation;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;

public class PurchaseOrder implements Serializable {
    public String id;
    public MerchantBackend merchant;
    public String order_type;
    public List<PurchaseItem> items;
    public Currency currency_code;
    public BigDecimal items_total_sum;
    public Status status;
    public Tokens tokens;
    public int items_units_sum;
    public PickupLocation pickup_location_details;
    public HashMap<String, String> shipping;
    public HashMap<String, String> billing;
    public boolean items_tax_included;

    public static class Tokens implements Serializable {
        public String Cancelled;
    }
}
