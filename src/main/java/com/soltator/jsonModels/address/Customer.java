/*
 * Stored card details for a prefill: brand, expiry month and year (boxed, so they can be null),
 * last four digits, and the payment method's type and id.
 */
package com.soltator.jsonModels.address;

import java.io.Serializable;

public class Customer implements Serializable {
    public String brand;
    public Integer expMonth;
    public Integer expYear;
    public String last4;
    public PaymentMethod stripePaymentMethodType;
    public String stripePaymentMethodId;
}
