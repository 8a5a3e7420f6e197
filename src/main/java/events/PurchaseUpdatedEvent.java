package events;

/**
 * Posted when a purchase order was changed, so screens showing it redraw.
 */
public class PurchaseUpdatedEvent {
    public final String purchaseId;

    public PurchaseUpdatedEvent(String purchaseId) {
        this.purchaseId = purchaseId;
    }
}
