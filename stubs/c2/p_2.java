// Stand-in for the Adjust attribution SDK (not served): its configuration.
package c2;

import android.content.Context;

import com.adjust.sdk.OnAttributionChangedListener;

public class p_2 {
    public final Context a;
    public final String appToken;
    public final String environment;
    public OnAttributionChangedListener e;
    public PreLaunchActions f;

    public p_2(Context context, String appToken, String environment) {
        this.a = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    public boolean a() {
        return a != null && appToken != null && appToken.length() > 0
                && ("sandbox".equals(environment) || "production".equals(environment));
    }
}
