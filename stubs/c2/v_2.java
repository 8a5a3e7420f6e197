// Stand-in for the Adjust attribution SDK (not served): a queued session callback parameter.
package c2;

import com.adjust.sdk.ActivityHandler;
import com.adjust.sdk.AdjustInstance;
import com.adjust.sdk.IRunActivityHandler;

public class v_2 implements IRunActivityHandler {
    private final String key;
    private final String value;

    public v_2(AdjustInstance instance, String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public void run(ActivityHandler activityHandler) {
        activityHandler.addSessionCallbackParameter(key, value);
    }
}
