package com.soltator.jsonModels;

import java.util.HashMap;

public class IxdaTixSubscriptionInfo {
    public SubscriptionStatus status;
    public IxdaTixBox boxPrevious;
    public IxdaTixBox boxNext;
    public HashMap<String, String> shippingAddress;
}
