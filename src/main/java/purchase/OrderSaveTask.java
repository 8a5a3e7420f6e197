/*
 * Saves each item's vintage on this device, skipping a null item list and items without a vintage,
 * then posts a PurchaseUpdatedEvent with the order id on the default EventBus and finally runs the
 * optional continuation, all on the calling thread.
 */
package purchase;

import com.soltator.jsonModels.PurchaseItem;
import com.soltator.jsonModels.PurchaseOrder;

import org.greenrobot.eventbus.EventBus;

import app.support.VintageUtils;
import events.PurchaseUpdatedEvent;

/** Stores an order's vintages on this device, then tells the screens (and then, if given, runs then). */
public class OrderSaveTask implements Runnable {
    public final PurchaseOrder purchaseOrder;
    public final Runnable then;

    public OrderSaveTask(PurchaseOrder purchaseOrder, Runnable then) {
        this.purchaseOrder = purchaseOrder;
        this.then = then;
    }

    @Override
    public void run() {
        if (purchaseOrder.items != null) {
            for (PurchaseItem item : purchaseOrder.items) {
                if (item.vintage != null) {
                    VintageUtils.saveVintage(item.vintage, false);
                }
            }
        }
        // Posted after the saves, and also when nothing was saved, so subscribers always hear of
        // the order.
        EventBus.getDefault().post(new PurchaseUpdatedEvent(purchaseOrder.id));
        if (then != null) {
            then.run();
        }
    }
}
