/*
 * Holds a cart as the backend sends it and answers delivery-instruction questions from the
 * merchant's shipping options. Both support checks read the code through one null-guarded helper,
 * so a cart without a merchant, shipping options or instruction settings counts as neither
 * supported nor required. storeDeliveryInstructions copies a checkout body's instructions into the
 * cart.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.jsonModels.PurchaseOrderBody;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Currency;
import java.util.Date;
import java.util.List;

public class CartBackend implements Serializable {
    public String shipping_country;
    public String shipping_state;
    public Long id;
    public long merchant_id;
    public Date updated_at;
    public int total_bottle_count;
    public Boolean ice_pack;
    public String shipping_zip;
    public long carrier_service_system_id;
    public long pickup_location_id;
    public Currency currency;
    public BigDecimal total_amount;
    public List<CartItemBackend> items;
    public MerchantBackend merchant;
    public List<CarrierService> carrier_service_details;
    public BigDecimal shipping_amount;
    public CouponDiscount coupon_discount;
    public BigDecimal subtotal_amount;
    public boolean valid;
    public boolean show_3ds_info;
    public PickupLocation pickup_location_details;

    /** The delivery instructions of the last order placed from this cart. */
    public String delivery_instructions;

    public boolean supportsDeliveryInstructions() {
        Integer support = deliveryInstructionsSupport();
        // Any nonzero code, 1 or 2, counts as supported; 0 or null does not.
        return support != null && support.intValue() != 0;
    }

    public boolean isDeliveryInstructionsRequired() {
        Integer support = deliveryInstructionsSupport();
        // Only code 2 means required; code 1 gives true above but false here.
        return support != null && support.intValue() == 2;
    }

    private Integer deliveryInstructionsSupport() {
        // A null at any link of merchant, shipping_options and deliveryInstructions yields null
        // instead of a NullPointerException.
        if (merchant == null || merchant.shipping_options == null || merchant.shipping_options.deliveryInstructions == null) {
            return null;
        }
        return merchant.shipping_options.deliveryInstructions.support;
    }

    /** Whether the cart asks for the 3-D Secure note at checkout. */
    public boolean show3DSInfo() {
        return show_3ds_info;
    }

    public void storeDeliveryInstructions(PurchaseOrderBody body) {
        // A null body clears the stored instructions.
        delivery_instructions = body != null ? body.shipping_instructions : null;
    }

    public static class CouponDiscount implements Serializable {
        public String code;
    }
}
