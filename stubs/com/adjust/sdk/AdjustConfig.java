// Stand-in for the Adjust attribution SDK (not served): its configuration.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public final Context context;
    public final String appToken;
    public final String environment;
    public OnAttributionChangedListener onAttributionChangedListener;
    public AdjustInstance.PreLaunchActions preLaunchActions;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    /**
     * Any non-empty app token passes in this stub, whereas Adjust also requires it to be 12
     * characters long.
     */
    public boolean isValid() {
        return context != null && appToken != null && appToken.length() > 0
                && ("sandbox".equals(environment) || "production".equals(environment));
    }
}
