package com.soltator.jsonModels;

import java.util.HashMap;
import java.math.BigDecimal;

public class PurchaseOrderBody {
    public AddressPart shipping;
    public AddressPart payment;
    public BigDecimal seen_total;
    public String shipping_instructions;
    public String pay_confirm_url;
    public String coupon_code;

    public static class AddressPart {
        public HashMap<String, String> address;
        public HashMap<String, String> fullAddress;
        public String email;
    }
}
