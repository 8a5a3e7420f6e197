package events;

/**
 * Posted when a vintage's details were loaded and stored.
 */
public class VintageDetailsLoadedEvent {
    public final long vintageId;

    public VintageDetailsLoadedEvent(long vintageId) {
        this.vintageId = vintageId;
    }
}
