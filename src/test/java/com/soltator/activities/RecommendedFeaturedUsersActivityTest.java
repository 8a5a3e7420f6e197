/*
 * Posts twelve featured users to the Backend, opens the featured-users screen and waits until its
 * adapter holds all twelve. It then checks that the first item carries the first user's alias.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;

import com.soltator.databasemanager.vivinomodels.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.Backend;
import testutil.MainLooper;

/** Featured users in a grid, loaded 10 at a time as the list is shown. */
@RunWith(RobolectricTestRunner.class)
public class RecommendedFeaturedUsersActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void loadsTheFeaturedUsersPageByPage() throws Exception {
        StringBuilder users = new StringBuilder("[");
        // Builds a JSON array of ids 1 to 12 with a comma before every entry after the first. Each
        // alias is "User " plus the id.
        for (int id = 1; id <= 12; id++) {
            users.append(id > 1 ? "," : "").append("{\"id\": ").append(id).append(", \"alias\": \"User ").append(id).append("\"}");
        }
        backend.post("admin/documents/featured_users", users.append("]").toString());
        RecommendedFeaturedUsersActivity activity = Robolectric.buildActivity(RecommendedFeaturedUsersActivity.class).setup().get();
        // Loading is asynchronous, so the test waits until all twelve are in the adapter.
        MainLooper.idleUntil(() -> activity.adapter.getItemCount() == 12);

        assertEquals(12, activity.adapter.getItemCount());
        // getCurrentList gives the list the adapter was last given, and user 1 is expected first,
        // in server order.
        User first = activity.adapter.getCurrentList().get(0);
        assertEquals("User 1", first.getAlias());
    }
}
