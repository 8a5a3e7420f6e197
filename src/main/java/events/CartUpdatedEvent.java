package events;

/** The carts changed: count is the number of bottles in them now. */
public class CartUpdatedEvent {
    public final int count;

    public CartUpdatedEvent(int count) {
        this.count = count;
    }
}
