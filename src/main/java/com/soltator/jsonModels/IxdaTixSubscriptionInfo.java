/*
 * The full state of one subscription: its status, previous and next box, both address maps,
 * payment and option. Every field type here is Serializable as well.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.HashMap;

public class IxdaTixSubscriptionInfo implements Serializable {
    public SubscriptionStatus status;
    public IxdaTixBox boxPrevious;
    public IxdaTixBox boxNext;
    public HashMap<String, String> shippingAddress;
    public long id;
    public HashMap<String, String> billingAddress;
    public IxdaTixPayment payment;
    public IxdaTixOptions option;
}
