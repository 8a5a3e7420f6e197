package app.checkout.dispatch;

import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.jsonModels.address.Prefill;

/**
 * Callback for address prefill.
 * Handles both success and failure cases.
 */
public class PrefillCallback implements retrofit2.Callback<Prefill> {
    public final OrderSummaryBaseActivity activity;

    public PrefillCallback(OrderSummaryBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(retrofit2.Call<Prefill> call, Throwable throwable) {
        // On failure the address format is still fetched, with no prefill.
        activity.hideLoading();
        OrderSummaryBaseActivity.fetchAddressFormat(activity, null);
    }

    @Override
    public void onResponse(retrofit2.Call<Prefill> call, retrofit2.Response<Prefill> response) {
        activity.hideLoading();
        // The prefill is response.body() only when response.isSuccessful() is true. Otherwise null is passed, the
        // same as the failure path.
        Prefill prefill = response.isSuccessful() ? response.body() : null;
        OrderSummaryBaseActivity.fetchAddressFormat(activity, prefill);
    }
}
