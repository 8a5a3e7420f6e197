// Stand-in for the Lingver locale library (not served): handles a configuration change of the application.
package bn;

import android.content.Context;
import android.content.res.Configuration;

public class b_2 {
    private final c_2 lingver;
    private final Context context;

    public b_2(c_2 lingver, Context context) {
        this.lingver = lingver;
        this.context = context;
    }

    public void invoke(Configuration config) {
        lingver.processConfigurationChange(context, config);
    }
}
