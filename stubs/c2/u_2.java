// Stand-in for the Adjust attribution SDK (not served): the start-up task run in the background.
package c2;

import android.content.Context;

import com.adjust.sdk.AdjustFactory;
import com.adjust.sdk.AdjustInstance;

public class u_2 implements Runnable {
    private final Context context;

    public u_2(AdjustInstance instance, Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        AdjustFactory.getLogger().warn("Adjust started for %s", context.getPackageName());
    }
}
