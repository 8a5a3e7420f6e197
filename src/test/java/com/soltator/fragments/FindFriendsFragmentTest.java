/*
 * Opens MainActivity on its Friends tab with seeded rankings and featured users, then inspects the
 * tab's adapter, whose two helpers hold the top-user rankings and the featured users. The first
 * test checks that both sections load and are active, then binds the featured header by hand and
 * clicks it to start RecommendedFeaturedUsersActivity. The second binds one rankings row first to
 * a filled entry and then to an empty one, which must hide it. Featured users are one list on the
 * backend, so it is emptied before seeding and again after use.
 */
package com.soltator.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.activities.RecommendedFeaturedUsersActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.Backend;
import testutil.MainLooper;

/** The home screen's Friends tab: the country's top users and the featured users. */
@RunWith(RobolectricTestRunner.class)
public class FindFriendsFragmentTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void theFriendsTabListsTopAndFeaturedUsers() throws Exception {
        backend.post("admin/documents/rankings/top_users", "{\"rankings\": [{\"user\": {\"id\": 61, \"alias\": \"Top Tina\"}}, {\"user\": {\"id\": 62, \"alias\": \"Top Tom\"}}]}");
        dropFeaturedUsers();
        backend.post("admin/documents/featured_users", "[{\"id\": 63, \"alias\": \"Featured Fay\"}]");
        // Tab index 3 opens the Friends tab; the fragment is then picked out of those held by the
        // activity's manager.
        Intent intent = new Intent(CoreApplication.instance, MainActivity.class).putExtra("show_tab", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        FindFriendsFragment friends = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FindFriendsFragment) friends = (FindFriendsFragment) fragment;
        }
        // Copied to an effectively final local so the lambdas below can use it.
        FindFriendsFragment tab = friends;

        // Waits until both loads have landed: the rankings list exists and the featured adapter
        // holds its one user.
        MainLooper.idleUntil(() -> tab.adapter.rangeHelper.rankings != null && tab.adapter.toggleHelper.adapter.items.size() == 1);
        assertEquals(2, tab.adapter.rangeHelper.rankings.size());
        // Both sections are in the tab's list from the start, with no search typed.
        assertTrue(tab.adapter.rangeHelper.active && tab.adapter.toggleHelper.active);
        assertEquals(63L, (long) ((com.soltator.databasemanager.vivinomodels.User) tab.adapter.toggleHelper.adapter.items.get(0)).getId());
        // The header is created and bound directly rather than through layout, which sets its
        // click listener without measuring the list.
        RecyclerView.ViewHolder header = tab.adapter.toggleHelper.onCreateViewHolder(tab.recyclerView, 0);
        tab.adapter.toggleHelper.onBindViewHolder(header, 0);
        header.itemView.performClick();
        assertEquals(RecommendedFeaturedUsersActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        dropFeaturedUsers();
    }

    @Test
    public void aTopUsersRowWithoutAUserNoLongerShowsTheUserItHeldBefore() throws Exception {
        // The second ranking has no user, which is the case under test.
        backend.post("admin/documents/rankings/top_users", "{\"rankings\": [{\"user\": {\"id\": 61, \"alias\": \"Top Tina\"}}, {}]}");
        Intent intent = new Intent(CoreApplication.instance, MainActivity.class).putExtra("show_tab", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        FindFriendsFragment tab = (FindFriendsFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof FindFriendsFragment).findFirst().get();
        MainLooper.idleUntil(() -> tab.adapter.rangeHelper.rankings.size() == 2);

        RecyclerView.ViewHolder row = tab.adapter.rangeHelper.onCreateViewHolder(tab.recyclerView, 1);
        // Binding the same holder again for the next position, as recycling does, must not leave
        // the earlier user showing for the userless entry.
        tab.adapter.rangeHelper.onBindViewHolder(row, 1);
        tab.adapter.rangeHelper.onBindViewHolder(row, 2);
        assertNotEquals(View.VISIBLE, row.itemView.getVisibility());
    }

    /** The featured users are one list for all tests: each test that fills it starts and leaves it empty. */
    private void dropFeaturedUsers() throws Exception {
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(backend.baseUrl() + "featured_users").delete().build()).execute().close();
    }
}
