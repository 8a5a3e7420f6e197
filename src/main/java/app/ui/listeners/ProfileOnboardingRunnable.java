/*
 * Runs one deferred profile-onboarding step chosen by the action code. Code 0 refreshes the
 * progress bar and logs that it was shown, with the basic completed-item count. Code 1 rebinds the
 * header's inner adapter, and code 2 refreshes the progress bar only. Code 3 logs an expand
 * action, and any other code logs a collapse action, both for the fragment's current onboarding
 * type.
 */
package app.ui.listeners;

import analytics.Analytics;
import analytics.Analytics.AnalyticsEvent;
import app.support.OnboardingCard;

import com.soltator.fragments.ProfileFragment;

public final class ProfileOnboardingRunnable implements Runnable{
    public final ProfileFragment fragment;
    public final int action;

    public ProfileOnboardingRunnable(ProfileFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                boolean isInitialShowing = ProfileFragment.sBottomSheetShown;
                fragment.updateProgressBar();
                Analytics.getInstance().track(AnalyticsEvent.PROFILE_ONBOARDING_SHOW,
                        "Type", "Progress bar",
                        "Completed items", OnboardingCard.getCompletedItems(OnboardingCard.OnboardingType.BASIC));
                break;
            case 1:

                // notifyDataSetChanged rebinds every row of the header's inner adapter.
                fragment.headerAdapter.adapter.notifyDataSetChanged();
                break;
            case 2:
                isInitialShowing = ProfileFragment.sBottomSheetShown;
                fragment.updateProgressBar();
                break;
            case 3:
                isInitialShowing = ProfileFragment.sBottomSheetShown;
                Analytics.getInstance().track(AnalyticsEvent.PROFILE_ONBOARDING_ACTION,
                        "Type", fragment.onboardingType != null ? fragment.onboardingType.label : "",
                        "Completed items", OnboardingCard.getCompletedItems(fragment.onboardingType),
                        "Action", "Expand");
                break;
            default:
                isInitialShowing = ProfileFragment.sBottomSheetShown;
                Analytics.getInstance().track(AnalyticsEvent.PROFILE_ONBOARDING_ACTION,
                        "Type", fragment.onboardingType != null ? fragment.onboardingType.label + " expanded" : "",
                        "Completed items", OnboardingCard.getCompletedItems(fragment.onboardingType),
                        "Action", "Collapse");
                break;
        }
    }
}
