/*
 * One click handler for many controls on the preference screen; kind selects the action. Kinds 1
 * to 4 page the ViewPager2 to the achievements, tried, like or dislike tab. Kinds 5 and 6 select
 * the styles or grapes chip, show that preference list and relabel the add button. Every other
 * kind does the same for regions. Kind 0 logs the add action and opens the style search for a
 * result.
 */
package market.callbacks;

import android.content.Intent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.market.ProfileTabsAdapter;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.UserPreferenceActivity;
import com.soltator.marketsection.activities.UserPreferenceStyleSearchActivity;

import analytics.Analytics;

public final class PreferenceTabClickListener implements View.OnClickListener {
    public final int kind;
    public final UserPreferenceActivity activity;

    public PreferenceTabClickListener(final UserPreferenceActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            // The default branch catches every kind not listed, including 7 and above and negative
            // values, and treats it as the regions tab.
            default: {
                final UserPreferenceActivity activity = this.activity;
                activity.checkTab(R.id.regions);
                activity.showPreferences(activity.regionPreferences);
                ((ExtendedFloatingActionButton) activity.binding.addButton).setText(R.string.add_a_region);
                return;
            }
            case 6: {
                final UserPreferenceActivity activity = this.activity;
                activity.checkTab(R.id.grapes);
                activity.showPreferences(activity.grapePreferences);
                ((ExtendedFloatingActionButton) activity.binding.addButton).setText(R.string.add_a_grape);
                return;
            }
            case 5: {
                final UserPreferenceActivity activity = this.activity;
                activity.checkTab(R.id.styles);
                activity.showPreferences(activity.stylePreferences);
                ((ExtendedFloatingActionButton) activity.binding.addButton).setText(R.string.add_a_style);
                return;
            }
            // The page index comes from the adapter's indexOfTab, so it follows the adapter's tab
            // order. The true argument asks for a smooth scroll rather than a jump.
            case 4: {
                ((ViewPager2) this.activity.binding.pager).setCurrentItem(((ProfileTabsAdapter) ((ViewPager2) this.activity.binding.pager).getAdapter()).indexOfTab(ProfileTabsAdapter.Tab.DISLIKE), true);
                return;
            }
            case 3: {
                ((ViewPager2) this.activity.binding.pager).setCurrentItem(((ProfileTabsAdapter) ((ViewPager2) this.activity.binding.pager).getAdapter()).indexOfTab(ProfileTabsAdapter.Tab.LIKE), true);
                return;
            }
            case 2: {
                ((ViewPager2) this.activity.binding.pager).setCurrentItem(((ProfileTabsAdapter) ((ViewPager2) this.activity.binding.pager).getAdapter()).indexOfTab(ProfileTabsAdapter.Tab.TRIED), true);
                return;
            }
            case 1: {
                ((ViewPager2) this.activity.binding.pager).setCurrentItem(((ProfileTabsAdapter) ((ViewPager2) this.activity.binding.pager).getAdapter()).indexOfTab(ProfileTabsAdapter.Tab.ACHIEVEMENTS), true);
                return;
            }
            case 0: {
                final UserPreferenceActivity activity = this.activity;
                final Analytics analytics = Analytics.getInstance();
                final ProfileTabsAdapter adapter = (ProfileTabsAdapter) ((ViewPager2) activity.binding.pager).getAdapter();
                final ViewPager2 pager = (ViewPager2) activity.binding.pager;
                // The action event records the chip-based tab name, plus the title of the page now
                // shown in the pager as the Subtab.
                analytics.track(Analytics.AnalyticsEvent.PROFILE_TASTE_ACTION, "Action", "Add", "Tab", activity.getTabName(activity.chipGroup.getCheckedChipId()), "Subtab", adapter.titleAt(pager.getCurrentItem()));
                // A second event records that the search page is shown for the same chip tab.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_TASTE_SHOW, "Tab", activity.getTabName(activity.chipGroup.getCheckedChipId()), "Page", "Search");
                Intent intent = new Intent(activity, UserPreferenceStyleSearchActivity.class);
                // objectType is read from the pager's adapter at click time.
                intent.putExtra("object_type", ((ProfileTabsAdapter) ((ViewPager2) activity.binding.pager).getAdapter()).objectType);
                // New entries found by the search go into the INTERESTED preference group.
                intent.putExtra("wine_preference_group", WinePreferenceGroup.INTERESTED);
                // Request code 10 marks this search when its result comes back to the activity's
                // onActivityResult.
                activity.startActivityForResult(intent, 10);
            }
        }
    }
}
