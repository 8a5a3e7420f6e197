// Stand-in for the Stripe Android SDK (not served): no payment can be made, so every payment call ends unpaid.
package com.stripe.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;

import com.stripe.android.model.ConfirmSetupIntentParams;
import com.stripe.android.model.SetupIntent;
import com.stripe.android.model.StripeIntent;
import com.stripe.android.model.Source;
import com.stripe.android.model.SourceParams;

public class Stripe {
    private final String publishableKey;

    public Stripe(Context context, String publishableKey) {
        this.publishableKey = publishableKey;
    }

    public void createSource(SourceParams params, ApiResultCallback<Source> callback) {
        callback.onError(new Exception("Your card was declined"));
    }

    /** The request code under which a setup's result comes back to the activity. */
    public static final int SETUP_REQUEST_CODE = 50001;
    private SetupIntent lastSetup;

    /** No card can be saved: the setup ends declined, and its result comes to the activity. */
    public void confirmSetupIntent(Activity activity, ConfirmSetupIntentParams params) {
        String id = params.clientSecret != null ? params.clientSecret.split("_secret_")[0] : null;
        lastSetup = new SetupIntent(id, StripeIntent.Status.RequiresPaymentMethod, new SetupIntent.Error("Your card was declined"));
        // As the SDK's confirmation screen would, the result reaches the activity's onActivityResult.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(activity, SETUP_REQUEST_CODE, Activity.RESULT_OK, new Intent());
            } catch (ReflectiveOperationException e) {
                Log.w("Stripe", "The setup's result could not be delivered", e);
            }
        });
    }

    public boolean onSetupResult(int requestCode, Intent data, ApiResultCallback<SetupIntentResult> callback) {
        if (requestCode != SETUP_REQUEST_CODE || lastSetup == null) {
            return false;
        }
        SetupIntent setup = lastSetup;
        lastSetup = null;
        callback.onSuccess(new SetupIntentResult(setup));
        return true;
    }
}
