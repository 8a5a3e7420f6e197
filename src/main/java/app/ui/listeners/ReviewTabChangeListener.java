package app.ui.listeners;

import android.text.Editable;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.fragment.app.FragmentManager;

import analytics.Analytics;
import app.popup.PopupHolder;
import app.support.MentionHelper;
import app.tasks.FlavorGroupAdapter;
import app.tasks.MentionAdapter;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.soltator.fragments.DecimalReviewFragment;

import soltator.web.app.R;

/**
 * Chip listener for the review screen. Type 1 keeps the two chip groups in step. Any other type
 * shows or hides the default, flavour and mention child fragments in one transaction.
 */
public final class ReviewTabChangeListener implements MentionAdapter.Listener, ChipGroup.OnCheckedChangeListener, PopupHolder.Listener, FlavorGroupAdapter.OnItemClickListener {

    public final int type;
    public final DecimalReviewFragment reviewFragment;

    public ReviewTabChangeListener(DecimalReviewFragment reviewFragment, int type) {
        this.type = type;
        this.reviewFragment = reviewFragment;
    }

    @Override
    public void onCheckedChanged(ChipGroup chipGroup, int i) {
        switch (type) {
            default: {
                DecimalReviewFragment decimalReviewFragment = reviewFragment;
                androidx.collection.LongSparseArray<String> keywordCache = DecimalReviewFragment.keywordCache;
                Analytics.AnalyticsEvent analyticsEvent = Analytics.AnalyticsEvent.WINE_RATING_ACTION;
                // Only acts while the fragment is added, since it uses the child fragment manager.
                if (decimalReviewFragment.isAdded()) {

                    FragmentManager childFragmentManager = decimalReviewFragment.getChildFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
                    // -1 is ChipGroup's id for no checked chip. In that case defaultFragment is
                    // shown and the binding.i group is cleared with check(-1); otherwise it is hidden.
                    if (-1 == chipGroup.getCheckedChipId()) {
                        transaction.show(decimalReviewFragment.defaultFragment);
                        c2.s_2 tabBar = (c2.s_2) decimalReviewFragment.binding.i;

                        ((ChipGroup) tabBar.q).check(-1);
                    } else {
                        transaction.hide(decimalReviewFragment.defaultFragment);
                    }
                    // These two steps run on every chip change, before the flavour and mention
                    // branches.
                    decimalReviewFragment.resetInput();
                    ((MotionLayout) decimalReviewFragment.binding.e).transitionToState(R.id.state_collapsed);
                    // With no flavorsFragment the flavour branch is skipped, but the mention
                    // branch still runs.
                    if (decimalReviewFragment.flavorsFragment != null) {
                        c2.s_2 headerTabs = (c2.s_2) ((v1.g_2) decimalReviewFragment.binding.g).d;
                        if (((Chip) headerTabs.d).getId() == chipGroup.getCheckedChipId()) {
                            transaction.show(decimalReviewFragment.flavorsFragment);
                            // The keyboard is hidden using the input's window token, and only
                            // while an activity is attached.
                            if (decimalReviewFragment.getActivity() != null) {
                                ((InputMethodManager) decimalReviewFragment.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(((EditText) ((l7.f_2) decimalReviewFragment.binding.c).e).getWindowToken(), 0);
                            }
                            c2.s_2 flavorTabBar = (c2.s_2) decimalReviewFragment.binding.i;

                            ((ChipGroup) flavorTabBar.q).check(((Chip) flavorTabBar.d).getId());
                            // The WINE_RATING_ACTION event carries the tab name under Type.
                            Analytics.getInstance().logEvent(analyticsEvent, "Type", "Flavours tab");
                        } else {
                            transaction.hide(decimalReviewFragment.flavorsFragment);
                            decimalReviewFragment.refreshLayout();
                        }
                    }
                    c2.s_2 mentionHeaderTabs = (c2.s_2) ((v1.g_2) decimalReviewFragment.binding.g).d;
                    if (((Chip) mentionHeaderTabs.t1).getId() == chipGroup.getCheckedChipId()) {
                        decimalReviewFragment.mentionFragment.setActive(true);
                        transaction.show(decimalReviewFragment.mentionFragment);
                        // 1 when the text already ends with '@'
                        int characterPosition = 0;
                        // Empty text makes charAt(-1) throw. The catch then leaves the flag at 0,
                        // so '@' is inserted into empty input too.
                        try {
                            Editable editableText = ((EditText) ((l7.f_2) decimalReviewFragment.binding.c).e).getText();
                          if (editableText.charAt(editableText.length() - 1) == '@') {
                                characterPosition = 1;
                            }


                        } catch (Exception unused) {
                        }
                        // Inserting only when the text does not already end with '@' keeps a
                        // trailing '@' from being doubled.
                        if (characterPosition == 0) {
                            MentionHelper.getInstance().insertMention((EditText) ((l7.f_2) decimalReviewFragment.binding.c).e, 512, "@", false);
                        }
                        decimalReviewFragment.refreshLayout();
                        c2.s_2 mentionTabBar = (c2.s_2) decimalReviewFragment.binding.i;
                        ((ChipGroup) mentionTabBar.q).check(((Chip) mentionTabBar.t1).getId());
                        Analytics.getInstance().logEvent(analyticsEvent, "Type", "Mention someone tab");
                    } else {
                        transaction.hide(decimalReviewFragment.mentionFragment);
                    }
                    // p() runs once per change, after both branches have added their steps.
                    transaction.commitAllowingStateLoss();
                }
                break;
            }
            case 1: {
                DecimalReviewFragment decimalReviewFragment = reviewFragment;
                androidx.collection.LongSparseArray<String> keywordCache = DecimalReviewFragment.keywordCache;
                if (decimalReviewFragment.isAdded()) {
                    // When not expanded, the binding.i group is set to the header group's checked
                    // id if the two differ, and the method stops there.
                    if (!decimalReviewFragment.expanded) {
                        c2.s_2 tabBar = (c2.s_2) decimalReviewFragment.binding.i;
                        int checkedChipId = ((ChipGroup) tabBar.q).getCheckedChipId();
                        c2.s_2 headerTabs = (c2.s_2) ((v1.g_2) decimalReviewFragment.binding.g).d;
                        if (checkedChipId != ((ChipGroup) headerTabs.q).getCheckedChipId()) {
                            com.google.android.material.datepicker.b_2 binding = decimalReviewFragment.binding;
                            ((ChipGroup) ((c2.s_2) binding.i).q).check(((ChipGroup) headerTabs.q).getCheckedChipId());
                            break;
                        }
                    } else {
                        // When expanded, the header group follows the other group. It is cleared
                        // when that group has no checked chip, or set to the flavour or mention
                        // chip when that chip is checked. Each condition also checks that the
                        // header group is not already in that state, so c is called only on a
                        // change.
                        if (-1 == chipGroup.getCheckedChipId() && ((ChipGroup) ((c2.s_2) ((v1.g_2) decimalReviewFragment.binding.g).d).q).getCheckedChipId() != -1) {
                            ((ChipGroup) ((c2.s_2) ((v1.g_2) decimalReviewFragment.binding.g).d).q).check(-1);
                        } else if (((Chip) ((c2.s_2) decimalReviewFragment.binding.i).d).getId() == chipGroup.getCheckedChipId() && ((ChipGroup) ((c2.s_2) ((v1.g_2) decimalReviewFragment.binding.g).d).q).getCheckedChipId() != ((Chip) ((c2.s_2) ((v1.g_2) decimalReviewFragment.binding.g).d).d).getId()) {
                            c2.s_2 flavorHeaderTabs = (c2.s_2) ((v1.g_2) decimalReviewFragment.binding.g).d;
                            ((ChipGroup) flavorHeaderTabs.q).check(((Chip) flavorHeaderTabs.d).getId());
                        } else if (((Chip) ((c2.s_2) decimalReviewFragment.binding.i).t1).getId() == chipGroup.getCheckedChipId() && ((ChipGroup) ((c2.s_2) ((v1.g_2) decimalReviewFragment.binding.g).d).q).getCheckedChipId() != ((Chip) ((c2.s_2) ((v1.g_2) decimalReviewFragment.binding.g).d).t1).getId()) {
                            c2.s_2 mentionHeaderTabs = (c2.s_2) ((v1.g_2) decimalReviewFragment.binding.g).d;
                            ((ChipGroup) mentionHeaderTabs.q).check(((Chip) mentionHeaderTabs.t1).getId());
                        }
                    }
                }
                break;
            }
        }
    }
}
