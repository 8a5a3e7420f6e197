package com.soltator.activities;

import android.os.Bundle;
import android.view.View;

import com.soltator.CoreApplication;

import app.callbacks.CallbackDispatcher;
import app.support.DialogHelper;
import app.support.PromoHolder;
import soltator.web.app.R;

/**
 * Invites the user to get the app's deals, with a field for a promo code.
 */
public class DealsSubscribeLandingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = getLayoutInflater().inflate(R.layout.activity_deals_subscribe_landing, null, false);
        setContentView(content);
        new PromoHolder(content, new CallbackDispatcher(this));
        content.findViewById(R.id.subscribe_button).setOnClickListener(v -> startSubscription());
    }

    /** A signed-in user is subscribed to the deals; anyone else is asked to sign up first. */
    public void startSubscription() {
        DialogHelper.show(this, () -> {
            CoreApplication.instance.getPreferences().edit().putBoolean("deals_subscribed", true).apply();
            CoreApplication.showToast(R.string.subscribed_to_deals);
            finish();
        });
    }
}
