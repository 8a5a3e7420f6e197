/*
 * Keeps DecimalReviewFragment's two chip groups, chipsBar and the header tagsSection.chipsLayout,
 * in step, and switches its review sub-fragments. With type 1 a changed check is copied into the
 * other group, and only when the two groups differ. Any other type runs one child transaction.
 * That transaction shows or hides defaultFragment, flavorsFragment and mentionFragment by
 * comparing the checked id with the header's chip ids. It also collapses the layout and logs which
 * tab was picked. Both paths do nothing while the fragment is not added.
 */
package app.ui.listeners;

import android.text.Editable;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.fragment.app.FragmentManager;

import analytics.Analytics;
import app.support.MentionHelper;
import app.tasks.FlavorGroupAdapter;
import chips.ChipWrapper;
import databinding.FragmentDecimalReviewBinding;
import tasks.MentionUserAdapter;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.soltator.fragments.DecimalReviewFragment;

import soltator.web.app.R;

public final class ReviewTabChangeListener implements MentionUserAdapter.MentionUserListener, ChipGroup.OnCheckedChangeListener, FlavorGroupAdapter.OnItemClickListener {

    /**
     * Picks the branch in onCheckedChanged: 1 syncs the two groups, and every other value drives
     * the fragment transaction.
     */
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
                // getChildFragmentManager needs an attached fragment, so the whole branch is
                // skipped when the fragment is not added.
                if (decimalReviewFragment.isAdded()) {

                    FragmentManager childFragmentManager = decimalReviewFragment.getChildFragmentManager();
                    // All show and hide calls below go into this one transaction.
                    // commitAllowingStateLoss at the end avoids an exception if state has already
                    // been saved.
                    androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
                    // -1 is ChipGroup's id for no checked chip. In that case defaultFragment is
                    // shown and the chipsBar group is cleared with check(-1); otherwise it is hidden.
                    if (-1 == chipGroup.getCheckedChipId()) {
                        transaction.show(decimalReviewFragment.defaultFragment);
                        ChipWrapper tabBar = decimalReviewFragment.binding.chipsBar;

                        ((ChipGroup) tabBar.chipGroup).check(-1);
                    } else {
                        transaction.hide(decimalReviewFragment.defaultFragment);
                    }
                    // Runs on every change, before the flavour and mention checks, so the input is
                    // reset and the layout collapses whichever chip was picked.
                    decimalReviewFragment.resetInput();
                    ((MotionLayout) decimalReviewFragment.binding.motionLayout).transitionToState(R.id.state_collapsed);
                    // When flavorsFragment is null the flavour step is skipped and only the
                    // mention step runs.
                    if (decimalReviewFragment.flavorsFragment != null) {
                        ChipWrapper headerTabs = decimalReviewFragment.binding.tagsSection.chipsLayout;
                        // The checked id is compared with the header's flavour chip, even though
                        // chipGroup is the group that fired.
                        if (((Chip) headerTabs.flavourChip).getId() == chipGroup.getCheckedChipId()) {
                            transaction.show(decimalReviewFragment.flavorsFragment);
                            // The keyboard is hidden only while the fragment has an activity,
                            // since getSystemService needs it.
                            if (decimalReviewFragment.getActivity() != null) {
                                ((InputMethodManager) decimalReviewFragment.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(((EditText) decimalReviewFragment.binding.inputLayout.reviewInput).getWindowToken(), 0);
                            }
                            // chipsBar is set to its own flavour chip so both groups show the same
                            // tab.
                            ChipWrapper flavorTabBar = decimalReviewFragment.binding.chipsBar;

                            ((ChipGroup) flavorTabBar.chipGroup).check(((Chip) flavorTabBar.flavourChip).getId());
                            Analytics.getInstance().logEvent(analyticsEvent, "Type", "Flavours tab");
                        } else {
                            transaction.hide(decimalReviewFragment.flavorsFragment);
                            decimalReviewFragment.refreshLayout();
                        }
                    }
                    ChipWrapper mentionHeaderTabs = decimalReviewFragment.binding.tagsSection.chipsLayout;
                    if (((Chip) mentionHeaderTabs.mentionChip).getId() == chipGroup.getCheckedChipId()) {
                        // The mention fragment is marked active before it is shown.
                        decimalReviewFragment.mentionFragment.setActive(true);
                        transaction.show(decimalReviewFragment.mentionFragment);
                        // 1 when the text already ends with '@'
                        int characterPosition = 0;
                        // On an empty text, charAt(-1) throws. The catch leaves characterPosition
                        // at 0, so "@" is inserted. Example: "Nice" gets "@" added, while "Nice @"
                        // is left as it is.
                        try {
                            Editable editableText = ((EditText) decimalReviewFragment.binding.inputLayout.reviewInput).getText();
                          if (editableText.charAt(editableText.length() - 1) == '@') {
                                characterPosition = 1;
                            }


                        } catch (Exception unused) {
                        }
                        if (characterPosition == 0) {
                            MentionHelper.getInstance().insertMention((EditText) decimalReviewFragment.binding.inputLayout.reviewInput, 512, "@", false);
                        }
                        decimalReviewFragment.refreshLayout();
                        ChipWrapper mentionTabBar = decimalReviewFragment.binding.chipsBar;
                        ((ChipGroup) mentionTabBar.chipGroup).check(((Chip) mentionTabBar.mentionChip).getId());
                        Analytics.getInstance().logEvent(analyticsEvent, "Type", "Mention someone tab");
                    } else {
                        transaction.hide(decimalReviewFragment.mentionFragment);
                    }
                    // Commits once, after every show and hide has been queued.
                    transaction.commitAllowingStateLoss();
                }
                break;
            }
            case 1: {
                DecimalReviewFragment decimalReviewFragment = reviewFragment;
                androidx.collection.LongSparseArray<String> keywordCache = DecimalReviewFragment.keywordCache;
                if (decimalReviewFragment.isAdded()) {
                    // When not expanded, the chipsBar group is set to the header group's checked
                    // id if the two differ, and the method stops there.
                    if (!decimalReviewFragment.expanded) {
                        ChipWrapper tabBar = decimalReviewFragment.binding.chipsBar;
                        // Example: chipsBar has the mention chip and the header has the flavour
                        // chip, so chipsBar is checked to the flavour chip.
                        int checkedChipId = ((ChipGroup) tabBar.chipGroup).getCheckedChipId();
                        ChipWrapper headerTabs = decimalReviewFragment.binding.tagsSection.chipsLayout;
                        if (checkedChipId != ((ChipGroup) headerTabs.chipGroup).getCheckedChipId()) {
                            FragmentDecimalReviewBinding binding = decimalReviewFragment.binding;
                            ((ChipGroup) binding.chipsBar.chipGroup).check(((ChipGroup) headerTabs.chipGroup).getCheckedChipId());
                            break;
                        }
                    } else {
                        // When expanded the copy goes the other way, into the header. The header
                        // is cleared when chipGroup has no checked chip and the header has one.
                        if (-1 == chipGroup.getCheckedChipId() && ((ChipGroup) decimalReviewFragment.binding.tagsSection.chipsLayout.chipGroup).getCheckedChipId() != -1) {
                            ((ChipGroup) decimalReviewFragment.binding.tagsSection.chipsLayout.chipGroup).check(-1);
                        } else if (((Chip) decimalReviewFragment.binding.chipsBar.flavourChip).getId() == chipGroup.getCheckedChipId() && ((ChipGroup) decimalReviewFragment.binding.tagsSection.chipsLayout.chipGroup).getCheckedChipId() != ((Chip) decimalReviewFragment.binding.tagsSection.chipsLayout.flavourChip).getId()) {
                            // Reached only when chipGroup checked its flavour chip and the header
                            // is not already on flavour, so a check already in place is not
                            // repeated.
                            ChipWrapper flavorHeaderTabs = decimalReviewFragment.binding.tagsSection.chipsLayout;
                            ((ChipGroup) flavorHeaderTabs.chipGroup).check(((Chip) flavorHeaderTabs.flavourChip).getId());
                        } else if (((Chip) decimalReviewFragment.binding.chipsBar.mentionChip).getId() == chipGroup.getCheckedChipId() && ((ChipGroup) decimalReviewFragment.binding.tagsSection.chipsLayout.chipGroup).getCheckedChipId() != ((Chip) decimalReviewFragment.binding.tagsSection.chipsLayout.mentionChip).getId()) {
                            // The same rule applies for mention: the header is checked only when
                            // it is not already on its mention chip.
                            ChipWrapper mentionHeaderTabs = decimalReviewFragment.binding.tagsSection.chipsLayout;
                            ((ChipGroup) mentionHeaderTabs.chipGroup).check(((Chip) mentionHeaderTabs.mentionChip).getId());
                        }
                    }
                }
                break;
            }
        }
    }
}
