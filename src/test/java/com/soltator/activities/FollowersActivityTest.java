/*
 * Checks FollowersActivity for a signed-in user. open() stores the user id in preferences and
 * starts the screen with a follower count and a user name. The list is expected to show a header
 * with the follow requests first, then a header with the followers. A backend error is expected to
 * show its message in a toast and finish the screen.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.soltator.CoreApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import items.HeaderListItem;
import rows.FriendListItem;
import testutil.Backend;
import testutil.MainLooper;

/** The signed-in user's follow requests and followers. */
@RunWith(RobolectricTestRunner.class)
public class FollowersActivityTest {
    @Rule
    public final Backend backend = new Backend();

    private static FollowersActivity open(long userId) throws Exception {
        // The stored id picks which posted documents are read, such as users/501/followers.
        CoreApplication.instance.getPreferences().edit().putLong("userId", userId).commit();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), FollowersActivity.class)
                .putExtra("followers", 2).putExtra("user_name", "Ada");
        return Robolectric.buildActivity(FollowersActivity.class, intent).setup().get();
    }

    @Test
    public void listsFollowRequestsThenFollowers() throws Exception {
        backend.post("admin/documents/users/501/followers", "[{\"id\": 11, \"alias\": \"Ann\"}, {\"id\": 12, \"alias\": \"Ben\"}]");
        backend.post("admin/documents/users/501/follower_requests", "[{\"id\": 13, \"alias\": \"Cy\"}]");
        FollowersActivity activity = open(501);
        // Five items in all: two headers, one request and two followers.
        MainLooper.idleUntil(() -> activity.listItems.size() == 5);

        assertEquals("Ada", activity.getSupportActionBar().getTitle());
        // Child 1 is the flipper page shown once the list has loaded.
        assertEquals(1, activity.viewFlipper.getDisplayedChild());
        assertEquals(activity.getString(soltator.web.app.R.string.follow_requests_peoples), ((HeaderListItem) activity.listItems.get(0)).title);
        assertEquals(13L, (long) ((FriendListItem) activity.listItems.get(1)).friend.getFriend_soltatorId());
        assertEquals(activity.getString(soltator.web.app.R.string.followers), ((HeaderListItem) activity.listItems.get(2)).title);
        assertEquals(11L, (long) ((FriendListItem) activity.listItems.get(3)).friend.getFriend_soltatorId());
    }

    @Test
    public void anErrorWithAMessageIsShownAndClosesTheScreen() throws Exception {
        // No documents are posted for user 502, so the Backend's "No such resource" error is
        // expected in the toast.
        FollowersActivity activity = open(502);
        MainLooper.idleUntil(() -> activity.isFinishing());
        assertTrue(activity.isFinishing());
        assertEquals("No such resource", ShadowToast.getTextOfLatestToast());
    }
}
