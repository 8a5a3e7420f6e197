package com.soltator.checkout;

/**
 * How a mixed case is paid.
 */
public enum PaymentMethod {
    CREDIT_CARD,
    GOOGLE_PAY
}
