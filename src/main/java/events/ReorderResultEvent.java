package events;

/**
 * The outcome of reordering a purchase: failed, or nothing of it could be put in a cart.
 */
public class ReorderResultEvent {
    public final String purchaseId;
    public final boolean failed;

    public ReorderResultEvent(String purchaseId, boolean failed) {
        this.purchaseId = purchaseId;
        this.failed = failed;
    }
}
