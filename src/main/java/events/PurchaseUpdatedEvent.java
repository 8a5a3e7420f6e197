package events;

/** An order was read again and stored: screens showing it refresh. */
public class PurchaseUpdatedEvent {
    public final String purchaseId;

    public PurchaseUpdatedEvent(String purchaseId) {
        this.purchaseId = purchaseId;
    }
}
