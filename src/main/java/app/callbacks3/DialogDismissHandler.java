package app.callbacks3;

import android.content.DialogInterface;

import app.checkout.AddressFormManager;

import com.soltator.checkout.activities.OrderSummaryActivity;

/**
 * When the checkout feedback dialog closes the review screen, the step away is tracked as a back
 * press would be.
 */
public final class DialogDismissHandler implements DialogInterface.OnDismissListener {
    public final OrderSummaryActivity activity;

    public DialogDismissHandler(OrderSummaryActivity activity) {
        this.activity = activity;
    }

    @Override public void onDismiss(DialogInterface dialog) {
        if (activity.isFinishing()) {
            AddressFormManager.trackNavigation("Review order", "", activity.cartBackend);
        }
    }
}
