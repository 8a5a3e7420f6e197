/*
 * Starts from the taste profile opened on the style type and taps its description to reach the
 * style browser. It then checks the browser's two modes: with no query, the adapter lists only
 * styles the user has rated, and a query switches it to matching styles among all those stored.
 */
package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import pj.DaoSession;

/** The taste profile's style tab opens the style browser: the user's styles, or those matching a search. */
@RunWith(RobolectricTestRunner.class)
public class StyleBrowserActivityTest {
    @Test
    public void listsTheUsersStylesAndSearchesAllStyles() {
        // User 31 is the same id the rated style row below carries.
        CoreApplication.instance.getPreferences().edit().putLong("userId", 31L).commit();
        DaoSession.getWineStyleDao().insert(new WineStyle(41L, "Chianti", "Sangiovese", "Tuscany", null, null));
        DaoSession.getWineStyleDao().insert(new WineStyle(42L, "Chablis", "Chardonnay", "Burgundy", null, null));
        // Only style 41 is rated by the user, so the unfiltered list should hold just Chianti,
        // while Chablis is reachable only by search.
        UserWineStyle rated = new UserWineStyle();
        rated.setUser_id(31L);
        rated.setStyle_id(41L);
        rated.setRatings_count(2);
        DaoSession.getUserWineStyleDao().insert(rated);

        Intent start = new Intent(ApplicationProvider.getApplicationContext(), UserPreferenceActivity.class).putExtra("object_type", ObjectTypeId.STYLE);
        UserPreferenceActivity profile = Robolectric.buildActivity(UserPreferenceActivity.class, start).setup().get();
        // Lets the profile finish binding before its description is clicked.
        ShadowLooper.idleMainLooper();
        profile.binding.description.performClick();
        Intent intent = shadowOf(profile).getNextStartedActivity();
        assertEquals(StyleBrowserActivity.class.getName(), intent.getComponent().getClassName());

        StyleBrowserActivity browser = Robolectric.buildActivity(StyleBrowserActivity.class, intent).setup().get();
        // One rated style gives one item, Chianti, before any query is set.
        assertEquals(1, browser.adapter.items.size());
        assertEquals("Chianti", browser.adapter.items.get(0).name);
        // Setting the query without submitting is enough to refilter, and the lower-case chab must
        // still match Chablis.
        browser.searchView.setQuery("chab", false);
        assertEquals(1, browser.adapter.items.size());
        assertEquals("Chablis", browser.adapter.items.get(0).name);
    }
}
