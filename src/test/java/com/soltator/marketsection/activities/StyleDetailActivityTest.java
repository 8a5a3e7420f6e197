/*
 * Stores a style and the user's rating count for it, opens the style detail page by object_id, and
 * waits for the name to be bound. It then follows the page's two actions. The ratings line starts
 * the rating list, and the preference button starts the taste-profile search for this style, whose
 * info button in turn starts the explainer.
 */
package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pj.DaoSession;
import testutil.MainLooper;

/** The user's taste for one style, from the taste profile's style row: its ratings open the rating list, its preference
 * button the user's preference for the style, whose info button explains the search. */
@RunWith(RobolectricTestRunner.class)
public class StyleDetailActivityTest {
    @Test
    public void showsTheStyleAndTheUsersRatingsOfIt() {
        // User 7 is the same id the UserWineStyle row below carries.
        CoreApplication.instance.getPreferences().edit().putLong("userId", 7L).commit();
        WineStyle style = new WineStyle(9L);
        style.setName("Bordeaux White");
        DaoSession.getWineStyleDao().insert(style);
        UserWineStyle userStyle = new UserWineStyle();
        userStyle.setUser_id(7L);
        userStyle.setStyle_id(9L);
        // A rating count of 3 is what the ratings line must show, through the plural resource.
        userStyle.setRatings_count(3);
        DaoSession.getUserWineStyleDao().insert(userStyle);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), StyleDetailActivity.class).putExtra("object_id", 9L);
        StyleDetailActivity activity = Robolectric.buildActivity(StyleDetailActivity.class, intent).setup().get();

        // Binding happens asynchronously, so waiting for a non-empty name avoids reading an
        // unbound view.
        MainLooper.idleUntil(() -> activity.nameView.getText().length() > 0);
        assertEquals("Bordeaux White", activity.nameView.getText().toString());
        // The expected text comes from the same plural resource with count 3, so the check does
        // not depend on the exact wording.
        assertEquals(activity.getResources().getQuantityString(com.soltator.marketsection.R.plurals.x_ratings, 3, 3), activity.ratingsView.getText().toString());

        activity.ratingsView.performClick();
        assertEquals("com.soltator.activities.RatingListActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(com.soltator.marketsection.R.id.preference_button).performClick();
        // The preference screen is started for a result, so its intent is read from the for-result
        // record.
        Intent preference = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The search is keyed by the type string style and by style id 9.
        assertEquals("style", preference.getStringExtra("taste profile search type"));
        assertEquals(9L, preference.getLongExtra("taste profile search type id", 0L));
        // The search screen is built from that very intent, so it gets the same type and id.
        TasteProfileSearchUserWinePreferenceActivity search = Robolectric.buildActivity(TasteProfileSearchUserWinePreferenceActivity.class, preference).setup().get();
        search.findViewById(com.soltator.marketsection.R.id.info_button).performClick();
        assertEquals(TasteProfileSearchSignalExplainerActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }
}
