/*
 * Runs one of three profile-onboarding steps for a ProfileOnboardingFragment, chosen by mode. Mode
 * 0 builds the checklist items for the fragment's onboarding type and counts the completed ones.
 * When all of them are done, it schedules mode 1 on the UI thread, updates the onboarding
 * preference flags, posts mode 2 to the content view and posts OnboardingCompletedEvent. It then
 * hands the items and the count to UiTaskRunnable while the activity is live, and tracks the show
 * event. Mode 1 sets the completed action text, and mode 2 shows a card built by FlurpCardFactory.
 * Mode 0 reaches views only through runOnUiThread and post.
 */
package app.ui.listeners;

import analytics.Analytics;
import app.callbacks3.UiTaskRunnable;
import app.events.OnboardingCompletedEvent;
import app.support.FlurpCardFactory;
import app.support.OnboardingCard;
import app.tasks.OnboardingAdapter;

import com.soltator.CoreApplication;
import com.soltator.fragments.ProfileFragment;
import com.soltator.fragments.ProfileOnboardingFragment;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

import soltator.web.app.R;

public final class ProfileOnboardingRunnable2 implements Runnable {
    /**
     * Selects the branch in run: 0 builds the checklist, 1 updates the action text, and any other
     * value shows the completion card.
     */
    public final int mode;
    public final ProfileOnboardingFragment fragment;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                final ProfileOnboardingFragment profileOnboardingFragment = this.fragment;
                int i = ProfileOnboardingFragment.defaultIndex;
                // The capacity matches the item count: five cards for the BASIC type and four for
                // any other type, including a null type, because BASIC.equals(null) is false.
                ArrayList arrayList = new ArrayList(OnboardingCard.OnboardingType.BASIC.equals(profileOnboardingFragment.onboardingType) ? 5 : 4);
                if (OnboardingCard.OnboardingType.BASIC.equals(profileOnboardingFragment.onboardingType)) {
                    OnboardingCard.OnboardingCardType onboardingCardType = OnboardingCard.OnboardingCardType.CREATE_PROFILE;
                    // Each item pairs a string resource with the completion state and the action
                    // that OnboardingCard reports for its card type.
                    arrayList.add(new OnboardingAdapter.Item(R.string.profile_onboarding_create_profile, OnboardingCard.stateOf(onboardingCardType), OnboardingCard.actionOf(onboardingCardType)));
                    OnboardingCard.OnboardingCardType onboardingCardType2 = OnboardingCard.OnboardingCardType.SCAN_LABEL;
                    arrayList.add(new OnboardingAdapter.Item(R.string.profile_onboarding_scan_label, OnboardingCard.stateOf(onboardingCardType2), OnboardingCard.actionOf(onboardingCardType2)));
                    OnboardingCard.OnboardingCardType onboardingCardType3 = OnboardingCard.OnboardingCardType.SEARCH_WINE;
                    // This item takes its state and its action from SEARCH_WINE.
                    arrayList.add(new OnboardingAdapter.Item(R.string.profile_onboarding_search_wine, OnboardingCard.stateOf(onboardingCardType3), OnboardingCard.actionOf(onboardingCardType3)));
                    OnboardingCard.OnboardingCardType onboardingCardType4 = OnboardingCard.OnboardingCardType.RATE_WINE;
                    arrayList.add(new OnboardingAdapter.Item(R.string.profile_onboarding_rate_wine, OnboardingCard.stateOf(onboardingCardType4), OnboardingCard.actionOf(onboardingCardType4)));
                    OnboardingCard.OnboardingCardType onboardingCardType5 = OnboardingCard.OnboardingCardType.SET_PREF;
                    arrayList.add(new OnboardingAdapter.Item(R.string.profile_onboarding_set_pref, OnboardingCard.stateOf(onboardingCardType5), OnboardingCard.actionOf(onboardingCardType5)));
                } else {
                    // Any non-BASIC type gets the scan list, compare, follow and wishlist cards.
                    arrayList.add(new OnboardingAdapter.Item(R.string.profile_onboarding_scan_list, OnboardingCard.stateOf(OnboardingCard.OnboardingCardType.SCAN_LIST), OnboardingCard.actionOf(OnboardingCard.OnboardingCardType.SCAN_LIST)));
                    OnboardingCard.OnboardingCardType onboardingCardType6 = OnboardingCard.OnboardingCardType.COMPARE_WINES;
                    arrayList.add(new OnboardingAdapter.Item(R.string.profile_onboarding_compare_wines, OnboardingCard.stateOf(onboardingCardType6), OnboardingCard.actionOf(onboardingCardType6)));
                    OnboardingCard.OnboardingCardType onboardingCardType7 = OnboardingCard.OnboardingCardType.FOLLOW_USER;
                    arrayList.add(new OnboardingAdapter.Item(R.string.profile_onboarding_follow_user, OnboardingCard.stateOf(onboardingCardType7), OnboardingCard.actionOf(onboardingCardType7)));
                    OnboardingCard.OnboardingCardType onboardingCardType8 = OnboardingCard.OnboardingCardType.WISHLIST_WINE;
                    arrayList.add(new OnboardingAdapter.Item(R.string.profile_onboarding_wishlist_wine, OnboardingCard.stateOf(onboardingCardType8), OnboardingCard.actionOf(onboardingCardType8)));
                }
                // Counts the completed items. For example, three of five done gives 3, which
                // differs from the size, so the completion steps below are skipped.
                int i2 = 0;
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    if (((OnboardingAdapter.Item) it.next()).completed) {
                        i2++;
                    }
                }
                if (i2 == arrayList.size()) {
                    // The UI-thread hop is skipped when the activity is gone or finishing, yet the
                    // preference writes, the post and the event below still happen.
                    if (!(profileOnboardingFragment.getActivity() == null || profileOnboardingFragment.getActivity().isFinishing())) {
                        profileOnboardingFragment.getActivity().runOnUiThread(new ProfileOnboardingRunnable2(profileOnboardingFragment, 1));
                    }
                    // For BASIC, the progress display is turned off and the level-up display on;
                    // for any other type, only the level-up display is turned off.
                    if (OnboardingCard.OnboardingType.BASIC.equals(profileOnboardingFragment.onboardingType)) {
                        boolean initFlag = ProfileFragment.sBottomSheetShown;
                        CoreApplication.instance.getPreferences().edit().putBoolean("display onboarding progress", false).apply();
                        CoreApplication.instance.getPreferences().edit().putBoolean("display onboarding level up", true).apply();
                    } else {
                        boolean initFlag = ProfileFragment.sBottomSheetShown;
                        CoreApplication.instance.getPreferences().edit().putBoolean("display onboarding level up", false).apply();
                    }
                    // This post goes to the content view and is not guarded by the activity check
                    // above.
                    profileOnboardingFragment.contentView.post(new ProfileOnboardingRunnable2(profileOnboardingFragment, 2));
                    EventBus.getDefault().post(new OnboardingCompletedEvent());
                }
                if (!(profileOnboardingFragment.getActivity() == null || profileOnboardingFragment.getActivity().isFinishing())) {
                    // The items and the count are handed over whether or not every item is done,
                    // so a partial checklist is still displayed.
                    profileOnboardingFragment.getActivity().runOnUiThread(new UiTaskRunnable(profileOnboardingFragment, arrayList, i2));
                }
                // The type label gets an " expanded" suffix; a null type is tracked as an empty
                // string, along with the completed count.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_ONBOARDING_SHOW, "Type", profileOnboardingFragment.onboardingType != null ? profileOnboardingFragment.onboardingType.label + " expanded" : "", "Completed items", i2);
                return;
            case 1:
                this.fragment.actionText.setText(R.string.profile_onboarding_action_complete);
                return;
            default:
                final ProfileOnboardingFragment profileOnboardingFragment2 = this.fragment;
                int i3 = ProfileOnboardingFragment.defaultIndex;
                // Mode 2 builds the card against the fragment's activity and content view and
                // shows it at once.
                new FlurpCardFactory().create(profileOnboardingFragment2.getActivity(), profileOnboardingFragment2.contentView, true).show();
                return;
        }
    }

    public ProfileOnboardingRunnable2(ProfileOnboardingFragment profileOnboardingFragment, int i) {
        this.mode = i;
        this.fragment = profileOnboardingFragment;
    }
}
