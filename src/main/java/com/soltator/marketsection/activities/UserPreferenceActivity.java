/*
 * Shows three ProfileTabsAdapter instances, one per chip, through a single ViewPager2: picking a
 * chip swaps the pager's adapter while keeping the same kind of page, and the page callback keeps
 * the header, description, radio options and analytics in step with the visible page. onCreate
 * must build the binding and the adapters before the first chip check, and the starting chip and
 * page come from the object_type and fragment_type extras. Returning from request 10 reloads the
 * current adapter and the options' visibility. A sync signal from UserTasteSyncViewModel is
 * observed through SwitchObserver, and autoScrollTimer is cancelled in onDestroy.
 */
package com.soltator.marketsection.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.ChipGroup;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.marketsection.R;

import java.util.Timer;

import analytics.Analytics;
import app.callbacks3.AppBarOffsetListener;
import app.callbacks3.SwitchObserver;
import app.market.GrapeAdapter;
import app.market.ProfileTabsAdapter;
import app.market.RegionAdapter;
import app.market.StyleAdapter;
import app.tasks.EventDispatcher;
import ixdatix.UserTasteSyncViewModel;
import market.callbacks.ClickHandler;
import market.callbacks.PreferenceRunnable;
import market.callbacks.PreferenceTabClickListener;

/**
 * The user's taste profile: styles, grapes and regions (chips), each with its achievements,
 * tried, liked and disliked pages (the four options over the pager). An intro animation runs until
 * the first taste sync reports.
 */
public class UserPreferenceActivity extends BaseActivity {
    /** The first sync report after this is set ends the intro after a second. */
    public static boolean delayFirstPage = true;
    /**
     * Static, so its value is shared by every instance and outlives any one activity.
     */
    public static boolean editMode;

    public Binding binding;
    public ChipGroup chipGroup;
    public ProfileTabsAdapter stylePreferences;
    public ProfileTabsAdapter grapePreferences;
    public ProfileTabsAdapter regionPreferences;
    /**
     * A cancelled Timer accepts no new tasks, so each instance needs its own, and it is cancelled
     * in onDestroy.
     */
    public final Timer autoScrollTimer = new Timer();
    /**
     * Obtained through ViewModelProvider, so it is kept across configuration changes of this
     * activity.
     */
    public UserTasteSyncViewModel viewModel;

    /** The screen's views, looked up once; callers cast them to their classes. */
    public static class Binding {
        public final View addButton;
        public final View description;
        public final View header;
        public final View inactiveCircle;
        public final View introContainer;
        public final View pager;
        /**
         * Same view as pager; the constructor gives both names one lookup.
         */
        public final View viewPager;
        public final View radioFirst;
        public final View radioSecond;
        public final View radioThird;
        public final View radioFourth;
        public final View stardustBackground;
        public final View stardustIndicator;
        /**
         * Same view as stardustIndicator, set from it in the constructor.
         */
        public final View stardustView;
        public final AppBarLayout appBar;

        /**
         * Must run after setContentView, or every lookup returns null.
         */
        public Binding(UserPreferenceActivity activity) {
            addButton = activity.findViewById(R.id.add_button);
            description = activity.findViewById(R.id.description);
            header = activity.findViewById(R.id.header);
            inactiveCircle = activity.findViewById(R.id.inactive_circle);
            introContainer = activity.findViewById(R.id.intro_container);
            pager = activity.findViewById(R.id.pager);
            viewPager = pager;
            radioFirst = activity.findViewById(R.id.radio_first);
            radioSecond = activity.findViewById(R.id.radio_second);
            radioThird = activity.findViewById(R.id.radio_third);
            radioFourth = activity.findViewById(R.id.radio_fourth);
            stardustBackground = activity.findViewById(R.id.stardust_background);
            stardustIndicator = activity.findViewById(R.id.stardust_indicator);
            stardustView = stardustIndicator;
            appBar = activity.findViewById(R.id.app_bar);
        }
    }

    /** Shows the page's title and subtitle and checks its option. */
    public static class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
        public final UserPreferenceActivity activity;

        public PageChangeCallback(UserPreferenceActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageSelected(int position) {
            // Reads the adapter at call time, because showPreferences swaps it whenever the chip
            // changes.
            ProfileTabsAdapter adapter = (ProfileTabsAdapter) ((ViewPager2) activity.binding.pager).getAdapter();
            // Skips a position the current adapter does not have, such as one left over after a
            // swap to an adapter with fewer tabs.
            if (adapter == null || position >= adapter.getItemCount()) {
                return;
            }
            ProfileTabsAdapter.Tab tab = adapter.tabAt(position);
            ((TextView) activity.binding.header).setText(adapter.tabTitle(tab));
            ((TextView) activity.binding.description).setText(adapter.tabSubtitle(tab));
            activity.binding.description.setOnClickListener(new ClickHandler(this));
            // radioFor maps ACHIEVEMENTS, TRIED and LIKE to the first three options and any other
            // tab to the fourth.
            activity.radioFor(tab).setChecked(true);
            // Tab comes from the checked chip and Subtab from the current adapter's title at this
            // position.
            Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_TASTE_SHOW, "Tab", activity.getTabName(activity.chipGroup.getCheckedChipId()), "Subtab", adapter.titleAt(position));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_preference);
        // Built right after setContentView and before any listener or page change that reads it.
        binding = new Binding(this);
        chipGroup = findViewById(R.id.chip_group);
        stylePreferences = new StyleAdapter(this);
        grapePreferences = new GrapeAdapter(this);
        regionPreferences = new RegionAdapter(this);

        ViewPager2 pager = (ViewPager2) binding.pager;
        pager.setAlpha(0f);
        // Registered before an adapter is set, so page selections from the first adapter and the
        // start page below are already handled.
        pager.registerOnPageChangeCallback(new PageChangeCallback(this));
        binding.appBar.addOnOffsetChangedListener(new AppBarOffsetListener(this));
        // The numbers tell PreferenceTabClickListener which control was tapped: 0 the add button,
        // 1 to 4 the options in order, 5 to 7 the styles, grapes and regions chips.
        binding.addButton.setOnClickListener(new PreferenceTabClickListener(this, 0));
        binding.radioFirst.setOnClickListener(new PreferenceTabClickListener(this, 1));
        binding.radioSecond.setOnClickListener(new PreferenceTabClickListener(this, 2));
        binding.radioThird.setOnClickListener(new PreferenceTabClickListener(this, 3));
        binding.radioFourth.setOnClickListener(new PreferenceTabClickListener(this, 4));
        findViewById(R.id.styles).setOnClickListener(new PreferenceTabClickListener(this, 5));
        findViewById(R.id.grapes).setOnClickListener(new PreferenceTabClickListener(this, 6));
        findViewById(R.id.regions).setOnClickListener(new PreferenceTabClickListener(this, 7));
        // Set before checkTab below, so the first chip check is also passed to EventDispatcher.
        chipGroup.setOnCheckedChangeListener(new EventDispatcher(this));

        ObjectTypeId objectType = (ObjectTypeId) getIntent().getSerializableExtra("object_type");
        // GRAPE and REGION pick their chips; any other value or a missing extra picks styles.
        checkTab(objectType == ObjectTypeId.GRAPE ? R.id.grapes : (objectType == ObjectTypeId.REGION ? R.id.regions : R.id.styles));
        showPreferences(adapterFor(chipGroup.getCheckedChipId()));
        ProfileTabsAdapter.Tab tab = (ProfileTabsAdapter.Tab) getIntent().getSerializableExtra("fragment_type");
        if (tab != null) {
            // indexOfTab turns the tab kind into this adapter's position, and false skips the
            // scroll animation.
            pager.setCurrentItem(((ProfileTabsAdapter) pager.getAdapter()).indexOfTab(tab), false);
        }
        ((View) binding.stardustIndicator).post(new PreferenceRunnable(this, 0));

        viewModel = new ViewModelProvider(this).get(UserTasteSyncViewModel.class);
        viewModel.refreshSignal.observe(this, new SwitchObserver(this));
    }

    @Override
    public void onDestroy() {
        // Stops scheduled tasks so none run after the activity is gone.
        autoScrollTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10: a preference added from the search screen.
        if (requestCode == 10) {
            // Runs before updateViews, which reads the refreshed tab list.
            refreshContent();
            updateViews();
        }
    }

    public void checkTab(int chipId) {
        chipGroup.check(chipId);
    }

    /**
     * Any chip id other than grapes or regions, including -1 when no chip is checked, gives the
     * styles adapter.
     */
    public ProfileTabsAdapter adapterFor(int chipId) {
        if (chipId == R.id.grapes) {
            return grapePreferences;
        }
        if (chipId == R.id.regions) {
            return regionPreferences;
        }
        return stylePreferences;
    }

    /**
     * Same chip rule as adapterFor, giving the Tab name sent with analytics.
     */
    public String getTabName(int chipId) {
        if (chipId == R.id.grapes) {
            return "Grapes";
        }
        if (chipId == R.id.regions) {
            return "Regions";
        }
        return "Styles";
    }

    public RadioButton radioFor(ProfileTabsAdapter.Tab tab) {
        switch (tab) {
            case ACHIEVEMENTS:
                return (RadioButton) binding.radioFirst;
            case TRIED:
                return (RadioButton) binding.radioSecond;
            case LIKE:
                return (RadioButton) binding.radioThird;
            default:
                return (RadioButton) binding.radioFourth;
        }
    }

    /** Puts the chip's pages on the pager, keeping the page kind that was shown. */
    public void showPreferences(ProfileTabsAdapter adapter) {
        ViewPager2 pager = (ViewPager2) binding.pager;
        ProfileTabsAdapter previous = (ProfileTabsAdapter) pager.getAdapter();
        // Remembers the visible tab kind before the swap; with no adapter or an empty one there is
        // no page to keep.
        ProfileTabsAdapter.Tab shown = previous != null && previous.getItemCount() > 0 ? previous.tabAt(pager.getCurrentItem()) : null;
        // Refreshes the new adapter's tabs before attaching it, so the pager sees the current
        // tabs.
        adapter.refreshTabs();
        pager.setAdapter(adapter);
        if (shown != null) {
            // Example: on the LIKE page of styles, picking grapes opens the grape adapter at
            // whatever index its indexOfTab gives LIKE.
            pager.setCurrentItem(adapter.indexOfTab(shown), false);
        }
    }

    public void onTabSelected(int chipId) {
        ((View) binding.stardustView).setVisibility(View.VISIBLE);
        showPreferences(adapterFor(chipId));
    }

    /** Reloads the pages after the tastes were synced or a preference was added. */
    public void refreshContent() {
        ViewPager2 pager = (ViewPager2) binding.pager;
        ProfileTabsAdapter adapter = (ProfileTabsAdapter) pager.getAdapter();
        if (adapter != null) {
            // Only the adapter on the pager is refreshed; the other two chips' adapters get
            // refreshTabs when showPreferences next attaches them.
            adapter.refreshTabs();
            adapter.notifyDataSetChanged();
        }
    }

    /** The options show the tabs the current pages have (achievements come and go). */
    public void updateViews() {
        ProfileTabsAdapter adapter = (ProfileTabsAdapter) ((ViewPager2) binding.pager).getAdapter();
        // The first option follows whether ACHIEVEMENTS is among the tabs; the other three options
        // are left as they are.
        binding.radioFirst.setVisibility(adapter != null && adapter.tabs.contains(ProfileTabsAdapter.Tab.ACHIEVEMENTS) ? View.VISIBLE : View.GONE);
        binding.addButton.setVisibility(View.VISIBLE);
    }

    /** Slides the four options up as the header collapses (1 = fully shown, 0 = hidden). */
    public void updateOptionsOffset(float offset) {
        View[] options = {binding.radioFirst, binding.radioSecond, binding.radioThird, binding.radioFourth};
        for (View option : options) {
            // Each option moves up by its own height times the hidden fraction: offset 0.25 on a
            // 40-pixel option gives (1 - 0.25) * -40 = -30.
            option.setTranslationY((1f - offset) * -option.getHeight());
        }
    }
}
