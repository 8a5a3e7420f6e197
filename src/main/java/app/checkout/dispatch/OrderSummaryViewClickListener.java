/*
 * Dispatches order summary view clicks by the kind fixed at construction. Kind 0 marks the payment
 * pending and then submits if valid, and any other kind starts the payment.
 */
package app.checkout.dispatch;

import android.view.View;

import com.soltator.checkout.activities.OrderSummaryBaseActivity;

/**
 * Click listener for OrderSummaryBaseActivity views.
 * Uses a single class with 'kind' field to differentiate click actions.
 */
public final class OrderSummaryViewClickListener implements View.OnClickListener {

    public final int kind;
    public final OrderSummaryBaseActivity activity;

    public OrderSummaryViewClickListener(OrderSummaryBaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                // onPaymentPending is called before submitIfValid on every click, whatever the
                // result of validation.
                activity.onPaymentPending();
                activity.submitIfValid();
                break;
            }
            default: {
                activity.onPaymentStarted();
                break;
            }
        }
    }
}
