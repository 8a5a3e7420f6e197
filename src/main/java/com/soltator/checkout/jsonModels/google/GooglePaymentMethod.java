package com.soltator.checkout.jsonModels.google;

/**
 * The part of Google Pay's payment data the checkout reads: the shipping address.
 */
public class GooglePaymentMethod {
    public ShippingAddress shippingAddress;

    public static class ShippingAddress {
        public String name;
        public String address1;
        public String address2;
        public String locality;
        public String postalCode;
        public String countryCode;
    }
}
