/*
 * Payment details: a client secret, a payment id and a setup intent id.
 */
package com.soltator.jsonModels;

public class IxdaTixPayment implements java.io.Serializable {
    public String clientSecret;
    public long paymentId;
    public String setupintentId;
}
