package events;

/**
 * Posted when a winery's wines were loaded and stored.
 */
public class WineryWinesUpdatedEvent {
    public final long wineryId;

    public WineryWinesUpdatedEvent(long wineryId) {
        this.wineryId = wineryId;
    }
}
