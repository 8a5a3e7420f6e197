// Stand-in for the customer-service SDK's own event log (SDK not served): events kept in memory, sent nowhere.
package tracking;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class EventTracker {
    public static final List<String> events = new ArrayList<>();

    public static synchronized void track(String event) {
        events.add(event);
    }

    /** The event with its data (name, value, ...). */
    public static synchronized void track(String event, Object... data) {
        events.add(event + " " + Arrays.toString(data));
    }
}
