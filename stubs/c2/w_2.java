// Stand-in for the Adjust attribution SDK (not served): a queued session partner parameter.
package c2;

public class w_2 implements PreLaunchActions.RunActivityHandler {
    private final String key;
    private final String value;

    public w_2(a0_2 instance, String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public void run(a_2 activityHandler) {
        activityHandler.k(key, value);
    }
}
