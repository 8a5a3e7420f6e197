// Stand-in for the Stripe Android SDK (not served): no payment can be made, so every payment call ends unpaid.
package com.stripe.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.stripe.android.model.ConfirmSetupIntentParams;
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

    public void confirmSetupIntent(Activity activity, ConfirmSetupIntentParams params) {
        Log.w("Stripe", "Payments are not available; the setup intent stays unconfirmed");
    }

    public boolean onSetupResult(int requestCode, Intent data, ApiResultCallback<SetupIntentResult> callback) {
        return false;
    }
}
