package checkout;

import android.app.Activity;

import com.soltator.CoreApplication;
import com.soltator.checkout.R;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.Stripe;
import com.stripe.android.model.ConfirmSetupIntentParams;
import com.stripe.android.model.PaymentMethodCreateParams;

/**
 * Saves a card (or Google Pay's card) with the card processor for a club subscription, against the
 * server-issued client secret; the answer comes back to the activity's onActivityResult.
 */
public class PaymentSetupHelper {
    public final Activity activity;
    public final Stripe stripe;

    public PaymentSetupHelper(Activity activity) {
        this.activity = activity;
        this.stripe = new Stripe(activity, CoreApplication.instance.getString(R.string.STRIPE_PUBLISHABLE_KEY));
    }

    public void confirmSetup(PaymentMethodCreateParams params, String clientSecret) {
        PaymentConfiguration.init(activity, CoreApplication.instance.getString(R.string.STRIPE_PUBLISHABLE_KEY));
        stripe.confirmSetupIntent(activity, ConfirmSetupIntentParams.create(params, clientSecret));
    }
}
