/*
 * Drives EngagementActivity under Robolectric. card() stores a signed-in user and a profile flag
 * in the app preferences, then builds the launch intent for an engagement id. pressButton() moves
 * the main looper on, taps the card's button and returns the activity started next. The tests
 * check three things: the title and the seen marker written at launch, where the button leads with
 * a finished and an unfinished profile, and that an unknown id finishes during create.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.soltator.CoreApplication;

import engagement.EngagementCardType;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import soltator.web.app.R;

/** A full-screen engagement card; its button leads on by the card's kind. */
@RunWith(RobolectricTestRunner.class)
public class EngagementActivityTest {
    private static Intent card(int id, boolean profileModified) {
        // commit() writes synchronously, so both values are stored before the activity is built
        // and reads them.
        CoreApplication.instance.getPreferences().edit().putLong("userId", 12).putBoolean("profile_modified", profileModified).commit();
        return new Intent(ApplicationProvider.getApplicationContext(), EngagementActivity.class).putExtra("engagement_id", id);
    }

    private static Intent pressButton(EngagementActivity activity) {
        // A tap is taken two seconds after the last one; a device has been up for longer than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The tap must finish the card; the returned intent is null if nothing was started, which
        // would make callers fail at getComponent().
        activity.binding.button.performClick();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theFriendsCardIsMarkedSeenAndOpensFindFriends() {
        EngagementActivity activity = Robolectric.buildActivity(EngagementActivity.class, card(9, true)).setup().get();
        assertEquals(activity.getString(R.string.engagement_friends_title), activity.binding.title.getText().toString());
        // The seen marker is written by launching alone, before any button press.
        assertTrue(CoreApplication.instance.getPreferences().getBoolean("EngagementCard-912", false));
        assertEquals("com.soltator.activities.FindFriendsActivity", pressButton(activity).getComponent().getClassName());
    }

    @Test
    public void withoutAFinishedProfileTheFriendsCardAsksToRegister() {
        Intent next = pressButton(Robolectric.buildActivity(EngagementActivity.class, card(9, false)).setup().get());
        assertEquals("com.soltator.activities.RegisterActivity", next.getComponent().getClassName());
        // The register screen receives the card's text resource under "from"; 0 is only the
        // fallback for a missing extra.
        assertEquals(EngagementCardType.NINE.content.textRes, next.getIntExtra("from", 0));
    }

    @Test
    public void anUnknownCardCloses() {
        // Only create() runs, so the activity must decide to finish within onCreate for an id it
        // does not know, here 99.
        assertTrue(Robolectric.buildActivity(EngagementActivity.class, card(99, true)).create().get().isFinishing());
    }
}
