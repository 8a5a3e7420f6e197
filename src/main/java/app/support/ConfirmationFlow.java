/*
 * Call prepare first: it records the activity, order and club flag and reads the cart id from the
 * activity's intent. Then start drops every cart with that id from the shared
 * AddressResultHolder.results list, holding that list's lock, and does nothing for a club order.
 */
package app.support;

import android.app.Activity;

import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.Iterator;

/**
 * What follows a placed order: the ordered cart (extra ARG_SHOPPING_CART_ID) leaves the local
 * carts (a club order has none).
 */
public class ConfirmationFlow {
    public Activity activity;
    public PurchaseOrderFull order;
    public boolean clubOrder;
    public long cartId;

    public ConfirmationFlow prepare(Activity activity, PurchaseOrderFull order, boolean clubOrder) {
        this.activity = activity;
        this.order = order;
        this.clubOrder = clubOrder;
        // Without the extra the id is 0.
        this.cartId = activity.getIntent().getLongExtra("ARG_SHOPPING_CART_ID", 0L);
        return this;
    }

    public void start() {
        if (!clubOrder) {
            // Removal goes through the iterator, so the loop can delete while walking the shared
            // list.
            synchronized (AddressResultHolder.results) {
                Iterator<CartBackend> carts = AddressResultHolder.results.iterator();
                while (carts.hasNext()) {
                    if (carts.next().id == cartId) {
                        carts.remove();
                    }
                }
            }
        }
    }
}
