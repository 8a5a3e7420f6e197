/*
 * Box states; getTrackingName gives the name in lower case, so SHIPPED gives shipped.
 */
package com.soltator.jsonModels;

import java.util.Locale;

public enum BoxStatus {
    DELIVERED, PREVIEW_ERROR, SHIPPED;

    public String getTrackingName() {
        return name().toLowerCase(Locale.US);
    }
}
