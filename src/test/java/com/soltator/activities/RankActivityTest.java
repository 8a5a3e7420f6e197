/*
 * Feeds ranking documents to the Backend and checks how RankActivity sorts them into sections of
 * its sectionAdapter, keyed by the upper-cased description. After a first page, the top-users
 * section ends with the load-more item. When a later page comes back empty, that item is dropped
 * and the section keeps the entries it had.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.Rank;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.Backend;
import testutil.MainLooper;

/** The rankings screen lists the country's top users (first page, then a load-more row) and the user's friends. */
@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void topUsersAndFriendsAreListedUnderTheirTitles() throws Exception {
        // The same user id, 12, is stored in preferences, passed as arg_user_id and used in the
        // friends document's path.
        CoreApplication.instance.getPreferences().edit().putLong("userId", 12L).commit();
        backend.post("admin/documents/rankings/top_users", "{\"description\":\"Top in Sweden\",\"rankings\":[{\"rank\":1},{\"rank\":2}]}");
        backend.post("admin/documents/users/12/rankings/friends", "{\"description\":\"Friends\",\"rankings\":[{\"rank\":4}]}");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), RankActivity.class).putExtra("arg_user_id", 12L);
        RankActivity activity = Robolectric.buildActivity(RankActivity.class, intent).setup().get();

        MainLooper.idleUntil(() -> activity.sectionAdapter.getSection("FRIENDS") != null && activity.sectionAdapter.getSection("TOP IN SWEDEN") != null);
        // The two first-page ranks sit at positions 0 and 1, so load-more is item 2.
        assertEquals(activity.topUsersLoadMoreItem, activity.sectionAdapter.getSection("TOP IN SWEDEN").getItem(2));
        assertEquals(4L, ((Rank) activity.sectionAdapter.getSection("FRIENDS").getItem(0)).rank);
    }

    @Test
    public void anEmptyLaterPageOfTopUsersEndsThePaging() throws Exception {
        backend.post("admin/documents/rankings/top_users", "{\"description\":\"Top in Norway\",\"rankings\":[{\"rank\":1},{\"rank\":2}]}");
        // This screen starts with no extras, and only top users are posted.
        RankActivity activity = Robolectric.buildActivity(RankActivity.class).setup().get();
        MainLooper.idleUntil(() -> activity.sectionAdapter.getSection("TOP IN NORWAY") != null);

        // The document is replaced with empty rankings, and loadTopUsers is called directly to
        // request the next page.
        backend.post("admin/documents/rankings/top_users", "{\"description\":\"Top in Norway\",\"rankings\":[]}");
        activity.viewModel.loadTopUsers();

        // The empty page must remove the load-more item from topUsersRanks.
        MainLooper.idleUntil(() -> !activity.topUsersRanks.contains(activity.topUsersLoadMoreItem));
        // The count is 2: the two first-page ranks, with no load-more row.
        assertEquals(2, activity.sectionAdapter.getSection("TOP IN NORWAY").getCount());
    }
}
