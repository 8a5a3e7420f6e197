/*
 * Sets up the home screen as a tabbed ViewPager whose page count and titles come from the
 * main_tabs array. It picks the starting tab from the show_tab extra or the start-screen
 * preference, then runs one-off prompts. Selecting page 1 never leaves it shown: the page listener
 * opens MyWinesActivity and posts a jump back to the last other tab. showTab is shared by onCreate
 * and onNewIntent, and it also posts a MainLayoutRunnable to the app bar. When the kill_switch
 * preference is set, an instruct request is sent and timed with a performance trace.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import analytics.Analytics;

import app.callbacks3.InstructCallback;
import app.callbacks3.MainDialogClickListener;
import app.callbacks3.MainLayoutRunnable;
import app.injection.ActivityComponentBase;

import com.google.firebase.perf.metrics.Trace;
import com.soltator.CoreApplication;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.fragments.ProfileFragment;
import com.soltator.fragments.TopListsFragment;
import explore.WineExplorerFragment;

import org.json.JSONObject;

import java.util.Arrays;

import soltator.web.app.R;
import soltator.web.app.databinding.ActivityMainBinding;

/**
 * The home screen: explore, my wines, search, friends and profile as tabs. It opens on the tab
 * that the start-screen setting names, or the one the show_tab extra asks for.
 */
public class MainActivity extends BaseFragmentActivity {
    public static int requestCode = 1001;

    public ActivityMainBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The logout extra opens the register screen on top, but the rest of onCreate still builds
        // this screen below it.
        if (getIntent().getBooleanExtra("logout", false)) {
            startActivity(new Intent(this, RegisterActivity.class));
        }
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        // The club the user can join, and whether they are subscribed, kept in preferences.
        new androidx.lifecycle.ViewModelProvider(this).get(app.viewmodels.IxdaTixViewModel.class);
        final String[] titles = getResources().getStringArray(R.array.main_tabs);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible tab's fragment is resumed;
        // getItem is called when the pager first needs a position's fragment.
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 to 3 falls to the default branch, the current user's
                // profile.
                switch (position) {
                    case 0: return new TopListsFragment();
                    // My wines is the user's wine list screen, opened when the tab is chosen.
                    case 1: return new Fragment();
                    case 2: return new WineExplorerFragment();
                    case 3: {
                        // The tab's default list (top and featured users) starts as FindFriendsActivity's empty search starts it.
                        FindFriendsFragment friends = new FindFriendsFragment();
                        // The observer runs the empty query only once the fragment's view exists
                        // (a non-null owner), and again each time that view is recreated while the
                        // activity lives.
                        friends.getViewLifecycleOwnerLiveData().observe(MainActivity.this, owner -> {
                            if (owner != null) friends.onQueryTextChange("");
                        });
                        return friends;
                    }
                    default: return ProfileFragment.newInstance(CoreApplication.getCurrentUserId(), null, false);
                }
            }

            @Override
            public int getCount() {
                // The page count is the titles array's length, so getItem must handle every index
                // below it.
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        binding.tabs.setupWithViewPager(binding.viewPager);
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // The last selected tab other than 1; it starts at 0, so choosing tab 1 before any
            // other selection returns to the first tab.
            private int shownTab;

            @Override
            public void onPageSelected(int position) {
                if (position != 1) {
                    shownTab = position;
                    return;
                }
                startActivity(new Intent(MainActivity.this, MyWinesActivity.class)
                        .putExtra("arg_user_id", CoreApplication.getCurrentUserId()));
                // The jump is posted so the pager finishes the current selection first, and false
                // skips the animation; the jump fires onPageSelected again with a position other
                // than 1, which only records it.
                binding.viewPager.post(() -> binding.viewPager.setCurrentItem(shownTab, false));
            }
        });
        String startsIn = getAppPreferences().getString("pref_key_app_starts_in", null);
        // indexOf gives -1 when the preference is unset or not among the values, and Math.max
        // turns that into tab 0; a stored value at index 2 of the array starts on tab 2.
        int startTab = Math.max(0, Arrays.asList(getResources().getStringArray(R.array.pref_app_starts_in_values_new)).indexOf(startsIn));
        // An explicit show_tab extra wins over the preference.
        showTab(getIntent().getIntExtra("show_tab", startTab));
        askForDarkMode();
        TakeoverActivity.showIfNew(this);
        // After the kill switch, the backend says whether this version's data must be restored.
        if (getAppPreferences().getBoolean("kill_switch_2022.4.0", false)) {
            Trace trace = Trace.create("instruct");
            trace.start();
            // The trace is started before the request is queued, and it goes with the activity to
            // InstructCallback, which receives the answer.
            screenRestInterface.getInstruct("2022.4.0").enqueue(new InstructCallback(this, trace));
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent carrying show_tab changes the tab; any other intent leaves the current
        // one.
        if (intent.hasExtra("show_tab")) {
            showTab(intent.getIntExtra("show_tab", 0));
        }
    }

    public void showTab(int tab) {
        binding.viewPager.setCurrentItem(tab, false);
        // Posting to the app bar runs the runnable on a later pass of the main loop, after this
        // page change.
        binding.appBarLayout.post(new MainLayoutRunnable(this, 1));
    }

    @Override
    public void inject() {
        // The base class's injection runs before this activity's own.
        super.inject();
        ((ActivityComponentBase) generatedComponent()).injectMainActivity(this);
    }

    /** The camera button: scan a label. */
    public void onActionButtonClicked() {
        startCameraCapture();
    }

    /** Asks once how the app should look: as the device, dark or light. */
    public void askForDarkMode() {
        // Only the presence of the key matters, not its value, so any stored choice stops the
        // dialog.
        if (CoreApplication.instance.getPreferences().contains("pref_key_dark_mode")) {
            return;
        }
        Analytics.getInstance().track(Analytics.AnalyticsEvent.App_Banner_Show, "Banner", "Dark mode popup");
        // -1 leaves no entry checked at first; list taps go to MainDialogClickListener kind 0 and
        // the OK button to kind 1.
        new AlertDialog.Builder(this)
                .setTitle(R.string.dark_mode_title)
                .setSingleChoiceItems(R.array.pref_dark_mode_entries, -1, new MainDialogClickListener(this, 0))
                .setPositiveButton(android.R.string.ok, new MainDialogClickListener(this, 1))
                .show();
    }

    /**
     * Facebook user data is ignored on this screen.
     */
    @Override
    public void onFacebookUserData(JSONObject object, boolean logout) {
    }
}
