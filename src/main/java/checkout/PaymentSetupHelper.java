package checkout;

import android.app.Activity;

import com.soltator.CoreApplication;
import com.soltator.checkout.R;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.Stripe;
import com.stripe.android.model.ConfirmSetupIntentParams;
import com.stripe.android.model.PaymentMethodCreateParams;

/**
 * A club payment's card setup for one screen: the card SDK with the app's publishable key, and the
 * confirmation of a server-issued setup intent.
 */
public class PaymentSetupHelper {
    public final Activity activity;
    public final Stripe stripe;

    public PaymentSetupHelper(Activity activity) {
        this.activity = activity;
        String publishableKey = CoreApplication.instance.getString(R.string.STRIPE_PUBLISHABLE_KEY);
        PaymentConfiguration.init(activity, publishableKey);
        this.stripe = new Stripe(activity, publishableKey);
    }

    /** Confirms the setup intent (client secret) for the card the user entered; the result comes to the screen's onActivityResult. */
    public void confirmSetup(PaymentMethodCreateParams params, String clientSecret) {
        stripe.confirmSetupIntent(activity, ConfirmSetupIntentParams.create(params, clientSecret));
    }
}
