/*
 * getTrackingName lower-cases the constant name under Locale.US, so INACTIVE gives "inactive"
 * whatever the device locale.
 */
package com.soltator.jsonModels;

import java.util.Locale;

public enum SubscriptionStatus {
    INACTIVE;

    public String getTrackingName() {
        return name().toLowerCase(Locale.US);
    }
}
