package winery;

/**
 * Posted when the winery reviews shown with a vintage were loaded again.
 */
public class WineryReviewsUpdatedEvent {
    public final long vintageId;

    public WineryReviewsUpdatedEvent(long vintageId) {
        this.vintageId = vintageId;
    }
}
