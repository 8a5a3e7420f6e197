// Stand-in for the customer-service SDK's own event log (SDK not served): events kept in memory, sent nowhere.
package tracking;

import java.util.ArrayList;
import java.util.List;

public final class EventTracker {
    public static final List<String> events = new ArrayList<>();

    public static synchronized void track(String event) {
        events.add(event);
    }
}
