/*
 * Payment method types; CARD is the only value.
 */
package com.soltator.jsonModels.address;

public enum PaymentMethod {
    CARD
}
