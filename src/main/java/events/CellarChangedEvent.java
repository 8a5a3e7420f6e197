package events;

/**
 * Posted when a cellar record of a vintage was added or changed.
 */
public class CellarChangedEvent {
    public final Long vintageId;
    public final Long localUserVintageId;
    public final boolean changed;

    public CellarChangedEvent(Long vintageId, Long localUserVintageId, boolean changed) {
        this.vintageId = vintageId;
        this.localUserVintageId = localUserVintageId;
        this.changed = changed;
    }
}
