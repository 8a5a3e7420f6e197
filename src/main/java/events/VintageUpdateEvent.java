package events;

/**
 * Posted when a vintage's wish list state changed, so open lists show the new state.
 */
public class VintageUpdateEvent {
    public final Long vintageId;
    public final Boolean wishlisted;

    public VintageUpdateEvent(Long vintageId, Boolean wishlisted) {
        this.vintageId = vintageId;
        this.wishlisted = wishlisted;
    }
}
