// Stand-in for the Adjust attribution SDK (not served): a queued session callback parameter.
package c2;

public class v_2 implements PreLaunchActions.RunActivityHandler {
    private final String key;
    private final String value;

    public v_2(a0_2 instance, String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public void run(a_2 activityHandler) {
        activityHandler.c(key, value);
    }
}
