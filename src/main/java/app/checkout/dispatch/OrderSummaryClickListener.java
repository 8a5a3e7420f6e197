/*
 * Handles order summary dialog buttons by kind. Kind 0 leaves the activity with its exit
 * transition, and every other kind opens the cart whose id the activity holds. The pressed button
 * index is not read.
 */
package app.checkout.dispatch;

import android.content.DialogInterface;

import app.cart.CartNavigator;

import com.soltator.checkout.activities.OrderSummaryActivity;

import java.util.HashMap;

/**
 * Click listener for OrderSummaryActivity dialogs.
 * Uses a single class with 'kind' field to differentiate dialog button actions.
 */
public final class OrderSummaryClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final OrderSummaryActivity activity;

    public OrderSummaryClickListener(OrderSummaryActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                activity.supportFinishAfterTransition();
                break;
            }
            default: {
                new HashMap<>().put("Cart ID", activity.cartId);
                // Opens the cart with the activity as context and its cartId, passing null as the
                // first argument.
                CartNavigator.openCart(null, activity, activity.cartId);
                break;
            }
        }
    }
}
