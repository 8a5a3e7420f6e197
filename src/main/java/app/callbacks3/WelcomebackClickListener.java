/*
 * Click handler for the welcome-back sign-in buttons. Type 0 starts Facebook sign-in and any other
 * type starts Google sign-in. Each logs its analytics event and disables its own button before
 * starting.
 */
package app.callbacks3;

import android.view.View;

import analytics.Analytics;

import com.soltator.activities.WelcomebackActivity;

import soltator.web.app.R;

public final class WelcomebackClickListener implements View.OnClickListener {

  public final int type;
  public final WelcomebackActivity activity;

  @Override
  public final void onClick(View v) {
    switch (this.type) {
      case 0:
        WelcomebackActivity activity = this.activity;
        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.SIGN_IN_BUTTON_FB);
        activity.facebookButton.setEnabled(false);
        // Only the Facebook path checks connectivity; offline, it shows the internet error instead
        // of starting login.
        if (AppUtils.isOnline()) {
          activity.loginWithFacebook(false, true);
        } else {
          activity.showError(activity.getString(R.string.internet_not_available));
        }
        return;

      default:
        WelcomebackActivity activity1 = this.activity;
        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.SIGN_IN_BUTTON_GOOGLE);
        activity1.googleButton.setEnabled(false);
        // The Google path starts sign-in directly, with no online check.
        activity1.startGoogleSignIn();
        return;
    }
  }

  public WelcomebackClickListener(WelcomebackActivity activity, int id) {
    this.type = id;
    this.activity = activity;
  }
}
