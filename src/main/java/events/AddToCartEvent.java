package events;

/** Posted when a wine is put in the cart; MyApplication queues the cart update. */
public class AddToCartEvent {
    public final long vintageId;
    public final long priceId;
    public final int quantity;
    public final Long cartId;

    public AddToCartEvent(long vintageId, long priceId, int quantity, Long cartId) {
        this.vintageId = vintageId;
        this.priceId = priceId;
        this.quantity = quantity;
        this.cartId = cartId;
    }
}
