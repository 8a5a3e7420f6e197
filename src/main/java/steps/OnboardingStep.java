package steps;

import soltator.web.app.R;

/** The pages of the onboarding flow, in order, each with its message. */
public enum OnboardingStep {
    ONE(R.string.onboarding_step_one),
    TWO(R.string.onboarding_step_two),
    THREE(R.string.onboarding_step_three),
    FOUR(R.string.onboarding_step_four_high_match),
    FIVE(R.string.onboarding_step_five),
    SIX(R.string.onboarding_step_six);

    public final int messageRes;

    OnboardingStep(int messageRes) {
        this.messageRes = messageRes;
    }
}
