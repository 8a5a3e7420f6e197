package events;

import com.soltator.jsonModels.PurchaseOrderBody;

/**
 * A payment method has an order ready for the cart; the review screen checks the address and
 * submits it.
 */
public class PaymentEvent {
    public final Long cartId;
    public final PurchaseOrderBody purchaseOrder;

    public PaymentEvent(Long cartId, PurchaseOrderBody purchaseOrder) {
        this.cartId = cartId;
        this.purchaseOrder = purchaseOrder;
    }
}
