/*
 * Click listener for the payment method buttons on the mixed case screen: type 0 selects credit
 * card with false, and every other type selects Google Pay with true.
 */
package market.callbacks;

import android.view.View;

import com.soltator.checkout.PaymentMethod;
import com.soltator.marketsection.activities.MixedCaseActivity;

public final class MixedCaseClickListener implements View.OnClickListener {
    public final int type;
    public final MixedCaseActivity activity;

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                activity.onPaymentMethodSelected(PaymentMethod.CREDIT_CARD, false);
                return;
            // Any type other than 0 maps to Google Pay.
            default:
                activity.onPaymentMethodSelected(PaymentMethod.GOOGLE_PAY, true);
                return;
        }
    }

    public MixedCaseClickListener(MixedCaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }
}
