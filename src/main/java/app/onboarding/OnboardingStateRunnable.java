/*
 * When run, finishes the onboarding fragment's activity, but only if the checklist should not
 * show, the fragment's card is in the basic category, and the activity is still attached and not
 * already finishing.
 */
package app.onboarding;

import com.soltator.fragments.ProfileOnboardingPagerFragment;

import app.support.OnboardingCard;

/**
 * Closes the basic steps' pages once the basic checklist no longer needs showing.
 */
public class OnboardingStateRunnable implements Runnable {
    public final ProfileOnboardingPagerFragment fragment;
    public final boolean shouldShow;

    public OnboardingStateRunnable(ProfileOnboardingPagerFragment fragment, boolean shouldShow) {
        this.fragment = fragment;
        this.shouldShow = shouldShow;
    }

    @Override
    public void run() {
        if (!shouldShow && OnboardingCard.OnboardingType.BASIC.equals(fragment.cardType.category)
                && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.getActivity().finish();
        }
    }
}
