// Stand-in for the Adjust attribution SDK (not served): calls queued before the handler exists.
package c2;

import java.util.ArrayList;
import java.util.List;

public class PreLaunchActions {
    public final List<RunActivityHandler> a = new ArrayList<>();

    public interface RunActivityHandler {
        void run(a_2 activityHandler);
    }
}
