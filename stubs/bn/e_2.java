// Stand-in for the Lingver locale library (not served): application callbacks that follow configuration changes.
package bn;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

public class e_2 implements ComponentCallbacks {
    private final b_2 callback;

    public e_2(b_2 callback) {
        this.callback = callback;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        callback.invoke(newConfig);
    }

    @Override
    public void onLowMemory() {
    }
}
