/*
 * Reads the club id and passes it to IxdaTixViewModel as a default argument of a
 * SavedStateViewModelFactory. It then observes the view model's club and subscription LiveData,
 * with IxdaTixObserver in modes 0 and 1. The Join button goes to ClickHandler, and a sign-up show
 * event is tracked from onCreate.
 */
package com.soltator.marketsection.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;

import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.marketsection.R;

import analytics.Analytics;
import ixdatix.IxdaTixViewModel;
import market.callbacks.ClickHandler;
import market.callbacks.IxdaTixObserver;

/**
 * A club's main page (extra wine_club_id): what the club is and a Join button that opens the
 * preview. A user who already subscribes goes straight to subscription management.
 */
public class IxdaTixMainActivity extends BaseActivity {
    /**
     * Each view is looked up once after setContentView. An id missing from the layout leaves its
     * field null.
     */
    public static class Binding {
        public final View subscriptionText;
        public final View headlineText;
        public final View detailText;
        public final View joinButton;

        public Binding(BaseActivity activity) {
            subscriptionText = activity.findViewById(R.id.subscription_text);
            headlineText = activity.findViewById(R.id.headline_text);
            detailText = activity.findViewById(R.id.detail_text);
            joinButton = activity.findViewById(R.id.join_button);
        }
    }

    public Binding binding;
    public long ixdaTixId;
    public IxdaTix ixdaTix;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_club_main);
        binding = new Binding(this);
        ixdaTixId = getIntent().getLongExtra("wine_club_id", 0L);
        // The id goes into the factory's default arguments, so the view model can read it from its
        // SavedStateHandle under the same key.
        Bundle arguments = new Bundle();
        arguments.putLong("wine_club_id", ixdaTixId);
        IxdaTixViewModel viewModel = new ViewModelProvider(this, new SavedStateViewModelFactory(getApplication(), this, arguments)).get(IxdaTixViewModel.class);
        // Both observers are tied to this activity's lifecycle, so they stop receiving updates
        // once it is destroyed.
        viewModel.clubLiveData.observe(this, new IxdaTixObserver(this, 0));
        viewModel.subscribedLiveData.observe(this, new IxdaTixObserver(this, 1));
        binding.joinButton.setOnClickListener(new ClickHandler(this));
        // This runs on every onCreate, including when the activity is re-created after a
        // configuration change.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_SHOW, "Club ID", ixdaTixId, "Type", "Signup", "Page", "Main page");
    }

    /** The club is not offered (any more) where the user is. */
    public void onClubUnavailable() {
        Toast.makeText(this, R.string.wine_club_not_available, Toast.LENGTH_LONG).show();
    }
}
