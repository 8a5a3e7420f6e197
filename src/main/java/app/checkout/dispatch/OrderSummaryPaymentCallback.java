/*
 * Reacts to two events in the order summary's payment flow, both acting on the activity given at
 * construction. onSuccess turns the current cart into a Google Pay request. onOptionSelected keeps
 * the payment methods adapter's selection in step with an option's selected state.
 */
package app.checkout.dispatch;

import android.util.Log;

import adapters.AddressFormatAdapter;
import checkout.GooglePayManager;
import app.checkout.TermsLinkHelper;
import payments.AddressOption;

import com.soltator.checkout.R;
import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;

import org.json.JSONException;

/**
 * Callback for payment results in OrderSummaryBaseActivity.
 * Implements AddressOption.SelectionListener and TermsLinkHelper.Listener interfaces.
 */
public final class OrderSummaryPaymentCallback
        implements AddressOption.SelectionListener, TermsLinkHelper.Listener {

    public final OrderSummaryBaseActivity activity;

    public OrderSummaryPaymentCallback(OrderSummaryBaseActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        OrderSummaryBaseActivity activity = this.activity;
        try {
            CartBackend cart = activity.getCart2();
            // The request carries the cart total, currency and merchant name, plus the publishable
            // key from string resources. A JSONException while building or sending it is only
            // logged, and no payment sheet appears.
            String stripeToken = activity.getString(R.string.STRIPE_PUBLISHABLE_KEY);
            GooglePayManager.requestPayment(activity,
                    GooglePayManager.createPaymentRequest(cart.total_amount, cart.currency, cart.merchant.getName(), stripeToken));
        } catch (JSONException e) {
            Log.e("OrderSummaryBaseActivity", "JSONException", e);
        }
    }

    @Override
    public void onOptionSelected(AddressOption option, boolean isSelected) {
        OrderSummaryBaseActivity activity = this.activity;
        if (isSelected) {
            AddressFormatAdapter adapter = activity.paymentMethodsAdapter;
            // Selecting looks up activity.orderSummary among the adapter items. If it is absent,
            // the index is -1 and the selection is left unchanged. Deselecting always falls back
            // to position 0, and in both cases the whole list is redrawn.
            int position = adapter.items.indexOf(activity.orderSummary);
            if (!(position < 0)) {
                adapter.select(position);
            }
        } else {
            activity.paymentMethodsAdapter.select(0);
        }
        activity.paymentMethodsAdapter.notifyDataSetChanged();
    }
}
