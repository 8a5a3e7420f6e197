/*
 * Body sent to place an order: shipping and payment parts, the seen total, shipping instructions,
 * a confirm URL, a coupon code and the payment source.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;

public class PurchaseOrderBody implements Serializable {
    public AddressPart shipping;
    public AddressPart payment;
    public BigDecimal seen_total;
    public String shipping_instructions;
    public String pay_confirm_url;
    public String coupon_code;
    /** The card processor's source that pays the order. */
    public String payment_source_id;

    /**
     * One address part: the address as two maps, plus an email.
     */
    public static class AddressPart implements Serializable {
        public HashMap<String, String> address;
        public HashMap<String, String> fullAddress;
        public String email;
    }
}
