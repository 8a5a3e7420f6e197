package events;

import com.soltator.jsonModels.Status;

/**
 * The status of a purchase order after the payer's confirm page (null when it could not be read).
 */
public class PurchaseStatusEvent {
    public final Status status;
    public final String purchaseId;

    public PurchaseStatusEvent(Status status, String purchaseId) {
        this.status = status;
        this.purchaseId = purchaseId;
    }
}
