/*
 * Has the backend rule return two stories for user 777, only one of which carries an activity. It
 * opens the stories screen and expects just that one to be listed.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.Backend;
import testutil.MainLooper;

/** A user's stories; a story without its activity is left out. */
@RunWith(RobolectricTestRunner.class)
public class StoriesActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void listsTheUsersStoriesThatHaveAnActivity() throws Exception {
        backend.post("admin/documents/users/777/stories", "[{\"id\": 1, \"activity\": {\"id\": 51}}, {\"id\": 2}]");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), StoriesActivity.class).putExtra("arg_user_id", 777L);
        StoriesActivity activity = Robolectric.buildActivity(StoriesActivity.class, intent).setup().get();

        // The offset reaching the page size marks the first page as loaded, even though only two
        // stories came back.
        MainLooper.idleUntil(() -> activity.offset == StoriesActivity.PAGE_SIZE);
        assertEquals(1, activity.adapter.stories.size());
        // The listed item's id is the activity's 51, not the story's 1.
        assertEquals(51L, (long) activity.adapter.stories.get(0).id);
    }
}
