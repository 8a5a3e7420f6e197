/*
 * A subscription's own id, its status and the IxdaTix id it belongs to.
 */
package com.soltator.jsonModels;

public class IxdaTixSubscription {
    public long ixdaTixId;
    public long id;
    public SubscriptionStatus status;
}
