package com.soltator.jsonModels;

public class IxdaTixPayment {
    public String clientSecret;
    public long paymentId;
}
