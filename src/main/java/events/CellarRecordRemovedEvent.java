package events;

/**
 * Posted when a user vintage's cellar or place record changed, keyed by its local id.
 */
public class CellarRecordRemovedEvent {
    public final Long localUserVintageId;

    public CellarRecordRemovedEvent(Long localUserVintageId) {
        this.localUserVintageId = localUserVintageId;
    }
}
