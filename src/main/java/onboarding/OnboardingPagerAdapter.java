/*
 * Supplies the pages of the onboarding pager, chosen by mode. A mode matching 1 shows a single
 * page with the last OnboardingStep, marked as final. A mode matching 3 shows 5 pages starting
 * from the second step. Any other mode shows 6 pages starting from the first step. Each page is an
 * OnboardingMessageFragment built from a step, a final-page flag and a variant. Only step FOUR
 * gets a variant other than 0, taken from matchScore.
 */
package onboarding;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.soltator.marketsection.fragments.OnboardingMessageFragment;

import args.ArgumentType;
import steps.OnboardingStep;

/**
 * A {@link FragmentStateAdapter} that defines the pager fragments in the onboarding flow.
 *
 */
public class OnboardingPagerAdapter extends FragmentStateAdapter {
  public final int mode;
  /**
   * Nullable, and read only when a page is created. It must be set before the FOUR page is built
   * to change that page's variant.
   */
  public Integer matchScore;

  /**
   * @param fragment Containing {@link Fragment}.
   * @param mode Onboarding flow mode.
   */
  public OnboardingPagerAdapter(final Fragment fragment, final int mode) {
    super(fragment.getChildFragmentManager(), fragment.getLifecycle());
    this.mode = mode;
  }

  @Override
  public int getItemCount() {
    // The mode 1 check comes first, so a mode that matches both 1 and 3 yields a single page.
    if (ArgumentType.matches(1, mode)) {
      return 1;
    } else if (ArgumentType.matches(3, mode)) {
      return 5;
    } else {
      return 6;
    }
  }

  @Override
  public Fragment createFragment(final int position) {
    if (ArgumentType.matches(1, mode)) {
      return OnboardingMessageFragment.newInstance(
          OnboardingStep.values()[OnboardingStep.values().length - 1],
          true,
          0);
    } else {
      // The offset skips the first step for a mode matching 3. For example, position 0 maps to
      // values()[1] and position 4 maps to values()[5]. The default mode maps position 5 to
      // values()[5].
      final OnboardingStep pagerFocus = OnboardingStep.values()[
          position + (ArgumentType.matches(3, mode) ? 1 : 0)];

      // For example, with 5 pages, position 4 is the final page.
      final boolean isFinalPageOfFlow = position == getItemCount() - 1;

      final int variant;
      if (OnboardingStep.FOUR.equals(pagerFocus)) {
        if (OnboardingStep.FOUR.equals(pagerFocus)) {
          if (matchScore != null) {
            // A score of 120 gives variant 0, 50 gives 1, and 10 or below, or null, gives 2.
            if (matchScore > 100) {
              variant = 0;
            } else if (matchScore <= 10) {
              variant = 2;
            } else {
              variant = 1;
            }
          } else { //matchScore == null
            variant = 2;
          }
        } else {
          variant = 0;
        }
      } else {
        variant = 0;
      }

      return OnboardingMessageFragment.newInstance(
          pagerFocus,
          isFinalPageOfFlow,
          variant);
    }
  }
}
