package app.events;

import java.util.List;

/**
 * Posted (sticky) with the ids of stories that were removed, so screens showing one close.
 */
public class StoryRemovedEvent {
    public final List<Long> ids;

    public StoryRemovedEvent(List<Long> ids) {
        this.ids = ids;
    }
}
