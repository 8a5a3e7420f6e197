package market.callbacks;

import android.content.Intent;
import android.text.Html;
import android.util.Patterns;
import android.view.View;

import app.support.FeatureFlag;
import app.support.RemoteConfigTweaks;

import com.soltator.CoreApplication;
import com.soltator.checkout.R;
import com.soltator.marketsection.activities.ReferralCodeActivity;
import com.soltator.retrofit.ApiClient;

import app.checkout.AddressFormManager;
import analytics.Analytics;

public final class ReferralClickListener implements View.OnClickListener {
    public final int action;
    public final ReferralCodeActivity activity;

    public ReferralClickListener(final ReferralCodeActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // Every tracked event in this handler uses this one band event, with "Referral program" as
        // the band type.
        final Analytics.AnalyticsEvent bandEvent = Analytics.AnalyticsEvent.MARKET_ACTION_BAND;
        switch (action) {
            // Actions 0 and 1 do the same thing.
            case 0:
                activity.copyClaimLink();
                break;
            case 1:
                activity.copyClaimLink();
                break;
            case 2:
                activity.showEmailEntry();
                Analytics.getInstance().trackEvent(bandEvent,
                        "Band type", "Referral program",
                        "Action", "Different email");
                break;

            default:
                // Either confirm a changed e-mail address or share the referral link
                if (activity.isChangingEmail) {
                    final String email = activity.newEmailInput.getEditText().getText().toString();
                    if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        activity.requestReferral(email);
                        // The accepted address is saved only after the request is made; apply()
                        // writes the preference asynchronously.
                        CoreApplication.instance.getPreferences().edit().putString("referral entered email", email).apply();
                        Analytics.getInstance().trackEvent(bandEvent,
                                "Band type", "Referral program",
                                "Action", "Email changed",
                                "New email", email);
                    } else {
                        // An invalid address only shows an error on the input field, so nothing is
                        // requested or stored.
                        AddressFormManager.showError(activity, activity.newEmailInput, activity.getString(R.string.error_email));
                    }

                } else {
                    // The share call is enqueued asynchronously, and the share sheet below opens
                    // without waiting for its result.
                    ApiClient.getInstance().getApi().shareReferral(activity.referral.short_link_code).enqueue(new ReferralShareCallback(activity));
                    Analytics.getInstance().trackEvent(bandEvent,
                            "Band type", "Referral program",
                            "Action", "Share button");
                    Analytics.getInstance().logEvent(Analytics.AnalyticsEvent.REFERRAL_SHARE);

                    Intent email = new Intent();
                    email.setAction(Intent.ACTION_SEND);
                    email.putExtra(Intent.EXTRA_TITLE, activity.getString(com.soltator.marketsection.R.string.refer_a_friend_share_title));
                    // The subject's format argument is the friend percentage read from remote
                    // config, boxed as a Long.
                    email.putExtra(Intent.EXTRA_SUBJECT, activity.getString(com.soltator.marketsection.R.string.refer_a_friend_share_subject, Long.valueOf(RemoteConfigTweaks.getInstance().getLongTweak(FeatureFlag.referral_percent_friend))));
                    // claim_link is parsed as HTML with flags 0, the legacy parsing mode, before
                    // being placed in the text extra.
                    email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(activity.referral.claim_link, 0));
                    email.setType("text/html");

                    activity.startActivity(Intent.createChooser(email, activity.getString(com.soltator.marketsection.R.string.refer_a_friend_share_title)));
                }
                break;
        }
    }
}
