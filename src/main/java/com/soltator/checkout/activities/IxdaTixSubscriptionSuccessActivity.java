/*
 * Fills the success screen in two stages. The tier line is set at once from the intent, while the
 * club name and the result message arrive later from an IxdaTixViewModel keyed by wine_club_id.
 * Each subscribedLiveData emission posts a TaskRunnable with the matching message.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.activities.MainActivity;
import com.soltator.checkout.R;
import com.soltator.jsonModels.IxdaTixOptions;

import java.util.Currency;

import app.tasks.TaskRunnable;
import ixdatix.IxdaTixViewModel;
import subscription.SubscriptionResult;

/**
 * Shown after joining the club (extras wine_club_id, CurrencyCode and, from a previewed box, mixed_case and
 * ARG_SELECTED_OPTION): the club's name and the tier joined; once the server lists the subscription, its result
 * (welcome, or not confirmed yet) in a dialog. Done returns to the main screen.
 */
public class IxdaTixSubscriptionSuccessActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_club_subscription_success);
        IxdaTixOptions option = (IxdaTixOptions) getIntent().getSerializableExtra("ARG_SELECTED_OPTION");
        String currencyCode = getIntent().getStringExtra("CurrencyCode");
        if (option != null) {
            // Gives the currency symbol for CoreApplication.locale, a space, then option.price, or
            // the bare price without a code; Currency.getInstance throws IllegalArgumentException
            // for a code it does not know.
            String price = (currencyCode != null ? Currency.getInstance(currencyCode).getSymbol(CoreApplication.locale) + " " : "") + option.price;
            ((TextView) findViewById(R.id.wine_club_tier)).setText(getString(R.string.club_option_bottles_price, option.bottleCount, price));
        }
        // These arguments become the view model's saved state; wine_club_id is 0 when the extra is
        // missing.
        Bundle arguments = new Bundle();
        arguments.putLong("wine_club_id", getIntent().getLongExtra("wine_club_id", 0L));
        IxdaTixViewModel viewModel = new ViewModelProvider(this, new SavedStateViewModelFactory(getApplication(), this, arguments)).get(IxdaTixViewModel.class);
        viewModel.clubLiveData.observe(this, club -> {
            // A null club leaves the name view as laid out.
            if (club != null) ((TextView) findViewById(R.id.wine_club_name)).setText(club.name);
        });
        // true picks the welcome text and false the not-confirmed text; the same path runs again
        // on each emission.
        viewModel.subscribedLiveData.observe(this, subscribed -> runOnUiThread(new TaskRunnable(this,
                new SubscriptionResult(getString(subscribed ? R.string.wine_club_subscription_success : R.string.wine_club_subscription_not_confirmed)))));
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IxdaTixSubscriptionSuccessActivity.this, MainActivity.class);
                // CLEAR_TOP returns to an existing MainActivity and closes the activities above
                // it, including this one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                supportFinishAfterTransition();
            }
        });
    }
}
