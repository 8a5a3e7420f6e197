package app.checkout.dispatch;

import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.jsonModels.address.Prefill;

/**
 * Callback for address prefill.
 * Handles both success and failure cases.
 */
public class PrefillCallback implements qw.d_2<Prefill> {
    public final OrderSummaryBaseActivity activity;

    public PrefillCallback(OrderSummaryBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(qw.b_2<Prefill> call, Throwable throwable) {
        // On failure the address format is still fetched, with no prefill.
        activity.hideLoading();
        OrderSummaryBaseActivity.fetchAddressFormat(activity, null);
    }

    @Override
    public void b(qw.b_2<Prefill> call, qw.y_2<Prefill> response) {
        activity.hideLoading();
        // The prefill is response.b only when response.a() is true. Otherwise null is passed, the
        // same as the failure path.
        Prefill prefill = response.a() ? response.b : null;
        OrderSummaryBaseActivity.fetchAddressFormat(activity, prefill);
    }
}
