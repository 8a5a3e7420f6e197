package dispatch;

import com.soltator.checkout.R;
import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Prefill;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The country's address format for a review screen, with the user's prefill (when one was read)
 * in place of the format's own. The payment methods and the form are then set up against it.
 */
public class AddressFormatCallback implements Callback<AddressFormat> {
    public final OrderSummaryBaseActivity activity;
    public final Prefill prefill;

    public AddressFormatCallback(OrderSummaryBaseActivity activity, Prefill prefill) {
        this.activity = activity;
        this.prefill = prefill;
    }

    @Override public void onResponse(Call<AddressFormat> call, Response<AddressFormat> response) {
        activity.hideLoading();
        AddressFormat format = response.body();
        if (!response.isSuccessful() || format == null) {
            activity.showErrorDialog(activity.getString(R.string.oops_error));
            return;
        }
        if (prefill != null) {
            format.prefill = prefill;
        }
        activity.addressFormat = format;
        activity.paymentMethodsAdapter.addressFormat = format;
        activity.paymentMethodsAdapter.host = activity;
        activity.paymentMethodsAdapter.cart = activity.getCart2();
        activity.paymentMethodsAdapter.countryCode = activity.getCountryCode();
        activity.setupForm();
        activity.refreshCart();
        activity.onPaymentReady();
    }

    @Override public void onFailure(Call<AddressFormat> call, Throwable t) {
        activity.hideLoading();
        activity.showErrorDialog(activity.getString(R.string.oops_error));
    }
}
