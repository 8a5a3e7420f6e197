/*
 * Gives a logged-in user a referral link to copy and share, switching between a share view and an
 * email-entry view. Logged-out users are sent to the main screen with "show_tab" set to 1, and the
 * screen closes. On start, it either asks for an email, when neither the session nor the saved
 * "referral entered email" preference has one, or requests a referral from the API right away. A
 * valid response is handed to a DeferredJob through runOnUiThread. Any failure or incomplete
 * response closes the screen. The four clickable views share one ReferralClickListener class told
 * apart by an index, and isChangingEmail tracks which view is showing so the back button can leave
 * email entry.
 */
package com.soltator.marketsection.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.emoji2.text.DeferredJob;
import androidx.recyclerview.widget.RecyclerView;

import app.support.FeatureFlag;
import app.support.RemoteConfigTweaks;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.Referral;
import com.soltator.marketsection.R;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.TextInputLayoutWithEditText;
import com.soltator.views.ViewUtils;

import analytics.Analytics;

import clipboard.ClipboardHelper;

import app.callbacks3.AppBarOffsetListener;

import market.callbacks.ReferralClickListener;

import app.market.MessagesAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import session.UserSession;

public class ReferralCodeActivity extends BaseActivity {
    public TextView copyLinkView, couponEmailView;
    public Button actionButton;
    public TextInputLayoutWithEditText referralLinkInput, newEmailInput;
    /**
     * True while the change-email group is visible; showEmailEntry sets it and resetToShareView
     * clears it, and onBackPressed reads it.
     */
    public boolean isChangingEmail;
    public Group emailGroup, changeEmailGroup;
    public View progressContainer;
    /**
     * copyClaimLink reads claim_link from this, so it must be non-null before the copy action
     * runs.
     */
    public Referral referral;

    @Override
    public void onBackPressed() {
        // Back leaves email entry for the share view only when the session already has an email;
        // otherwise back leaves the screen as usual.
        if (isChangingEmail && UserSession.hasEmail()) resetToShareView();
        else super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_code);

        // If the user is not logged in redirect to the main screen
        if (!CoreApplication.instance.isLoggedIn()) {
            // Targets the main activity by class name string, so renaming that class silently
            // breaks this redirect; the return stops the rest of onCreate from touching views of a
            // finishing screen.
            Intent redirectIntent = new Intent();
            redirectIntent.setClassName(this, "com.soltator.activities.MainActivity");
            redirectIntent.putExtra("show_tab", 1);
            startActivity(redirectIntent);
            supportFinishAfterTransition();
            return;
        }

        ImageView imageView = findViewById(R.id.refer_a_friend_image);

        referralLinkInput = findViewById(R.id.referral_link);
        newEmailInput = findViewById(R.id.new_email);

        copyLinkView = findViewById(R.id.copy_link);
        couponEmailView = findViewById(R.id.coupon_email);
        TextView changeEmailView = findViewById(R.id.change_email);
        actionButton = findViewById(R.id.action);

        emailGroup = findViewById(R.id.email_group);
        changeEmailGroup = findViewById(R.id.change_email_group);
        progressContainer = findViewById(R.id.progressBarContainer); // Shown while a referral is requested

        Toolbar toolbar = findViewById(R.id.toolbar);
        AppBarLayout appBarLayout = findViewById(R.id.app_bar);

        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_smoke_light_24dp);
            ViewUtils.setActionBarTypeface(this);
        }

        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(imageView));

        // Set the alternative messages
        RecyclerView messagesRecyclerView = findViewById(R.id.messages_recycler_view);
        String[] messages = getResources().getStringArray(R.array.refer_a_friend_messages);
        // The string array must hold at least two entries with a format placeholder in each; a
        // referral_percent_friend tweak of 15 puts 15 into the first message, and the advocate
        // tweak fills the second.
        messages[0] = String.format(messages[0], RemoteConfigTweaks.getInstance().getLongTweak(FeatureFlag.referral_percent_friend));
        messages[1] = String.format(messages[1], RemoteConfigTweaks.getInstance().getLongTweak(FeatureFlag.referral_percent_advocate));

        messagesRecyclerView.setAdapter(new MessagesAdapter(ReferralCodeActivity.this, messages));

        referralLinkInput.getEditText().setGravity(Gravity.CENTER);
        referralLinkInput.getEditText().setKeyListener(null); // To disable keyboard
        // All four views share ReferralClickListener and differ only by the index: 0 for the link
        // field, 1 for copy link, 2 for change email and 3 for the action button, so changing an
        // index changes which behaviour a view gets.
        referralLinkInput.setOnClickListener(new ReferralClickListener(this, 0));

        copyLinkView.setOnClickListener(new ReferralClickListener(this, 1));

        changeEmailView.setOnClickListener(new ReferralClickListener(this, 2));

        actionButton.setOnClickListener(new ReferralClickListener(this, 3));

        newEmailInput.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before every edit, so any error shown on the email field is cleared as soon
                // as the user starts typing again.
                newEmailInput.setError(null);
                newEmailInput.setSmokeColor();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        final String referralEmail = CoreApplication.instance.getPreferences().getString("referral entered email", null);

        // Email entry appears only when both the session email and the saved entered email are
        // missing; otherwise the saved value is sent, which may be null when the session has its
        // own email.
        if (!UserSession.hasEmail() && TextUtils.isEmpty(referralEmail)) showEmailEntry();
        else requestReferral(referralEmail);
    }

    @Override public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                supportFinishAfterTransition();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Swaps the share group for the change-email group and relabels the button, which
     * resetToShareView later undoes.
     */
    public final void showEmailEntry() {
        isChangingEmail = true;

        actionButton.setText(R.string.continue_button);
        emailGroup.setVisibility(View.GONE);
        changeEmailGroup.setVisibility(View.VISIBLE);
        newEmailInput.requestFocus();
    }

    public final void copyClaimLink() {
        ClipboardHelper.copyToClipboard(this, "shareLink", referral.claim_link, R.string.link_copied);
        // The label stays on "link copied" until resetToShareView restores "copy link".
        copyLinkView.setText(R.string.link_copied);

        String actionText = "Link copied";
        Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Referral program", "Action", actionText);
        Analytics.getInstance().logEvent(Analytics.AnalyticsEvent.REFERRAL_SHARE);
    }

    public final void requestReferral(final String enteredEmail) {
        // In the shown code only resetToShareView hides this again; on failure the screen closes
        // instead.
        progressContainer.setVisibility(View.VISIBLE);

        ApiClient.getInstance().getService().createReferral(enteredEmail).enqueue(new Callback<Referral>() {
            @Override
            public void onFailure(@NonNull Call<Referral> call, @NonNull Throwable t) {
                // The response can arrive after the user has left; the check avoids finishing
                // twice or handing data to a closing screen.
                if (isFinishing()) return;
                supportFinishAfterTransition();
            }

            @Override
            public void onResponse(@NonNull Call<Referral> call, @NonNull Response<Referral> response) {
                if (isFinishing()) return;

                // Both claim_link and short_link_code must be non-empty; a success code with
                // either missing is treated like a failure and closes the screen.
                if (response.isSuccessful() && response.body() != null
                        && !TextUtils.isEmpty(response.body().claim_link)
                        && !TextUtils.isEmpty(response.body().short_link_code)) {
                    final Referral referral = response.body();

                    // DeferredJob receives this activity, the referral and the email that was
                    // sent, and runs through runOnUiThread.
                    runOnUiThread(new DeferredJob(ReferralCodeActivity.this, referral, enteredEmail));
                } else {
                    supportFinishAfterTransition();
                }
            }
        });
    }

    /**
     * Restores every label and group that showEmailEntry and copyClaimLink change, hides the
     * progress overlay and leaves email-entry mode.
     */
    public final void resetToShareView() {
        copyLinkView.setText(R.string.copy_link);
        actionButton.setText(R.string.refer_a_friend_share_action);
        emailGroup.setVisibility(View.VISIBLE);
        changeEmailGroup.setVisibility(View.GONE);
        progressContainer.setVisibility(View.GONE);

        isChangingEmail = false;
    }
}
