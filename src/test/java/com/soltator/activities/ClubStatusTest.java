package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.soltator.CoreApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.Backend;
import testutil.MainLooper;

/** The home screen reads the club the user can join and whether they are subscribed to it. */
@RunWith(RobolectricTestRunner.class)
public class ClubStatusTest {
    @Rule
    public final Backend backend = new Backend();

    /** The first club by id is the one kept: club 2, below the other tests' clubs. */
    @Test
    public void theHomeScreenKeepsTheClubStatus() throws Exception {
        backend.signUp("club-status@example.com", "secret1");
        long userId = backend.signIn("club-status@example.com", "secret1").id;
        backend.post("admin/documents/wine_clubs", "[{\"id\": 2}]");
        backend.post("admin/documents/users/" + userId + "/wine_club_subscriptions", "[{\"id\": 1, \"ixdaTixId\": 2, \"status\": \"ACTIVE\"}]");
        SharedPreferences preferences = CoreApplication.instance.getPreferences();
        preferences.edit().remove("AVAILABLE_WINE_CLUB_ID").remove("WINE_CLUB_SUBSCRIBED").apply();

        Robolectric.buildActivity(MainActivity.class).setup();
        MainLooper.idleUntil(() -> preferences.contains("WINE_CLUB_SUBSCRIBED"));
        assertEquals(2L, preferences.getLong("AVAILABLE_WINE_CLUB_ID", 0));
        assertTrue(preferences.getBoolean("WINE_CLUB_SUBSCRIBED", false));
    }
}
