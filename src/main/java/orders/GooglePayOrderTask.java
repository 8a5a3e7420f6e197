package orders;

import com.soltator.checkout.activities.IxdaTixOrderSummaryActivity;
import com.soltator.checkout.jsonModels.google.GooglePaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;

import payments.GooglePayOption;

/**
 * A club subscription paid with Google Pay: Google Pay's card is saved against the club's client
 * secret (on the main thread); without a secret the screen stops loading.
 */
public class GooglePayOrderTask implements Runnable {
    public final IxdaTixOrderSummaryActivity activity;
    public final GooglePayOption option;
    public final GooglePaymentMethod paymentMethod;
    public final PaymentMethodCreateParams params;

    public GooglePayOrderTask(IxdaTixOrderSummaryActivity activity, GooglePayOption option, GooglePaymentMethod paymentMethod, PaymentMethodCreateParams params) {
        this.activity = activity;
        this.option = option;
        this.paymentMethod = paymentMethod;
        this.params = params;
    }

    @Override public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override public void run() {
                activity.addressData.selectedOption = option;
                if (activity.mIxdaTixPayment != null) {
                    activity.setupHelper.confirmSetup(params, activity.mIxdaTixPayment.clientSecret);
                } else {
                    activity.hideLoading();
                }
            }
        });
    }
}
