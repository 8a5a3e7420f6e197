package app.events;

import java.util.List;

/**
 * Posted (sticky) with the object ids of feed activities that were removed.
 */
public class ActivityRemovedEvent {
    public final List<Long> ids;

    public ActivityRemovedEvent(List<Long> ids) {
        this.ids = ids;
    }
}
