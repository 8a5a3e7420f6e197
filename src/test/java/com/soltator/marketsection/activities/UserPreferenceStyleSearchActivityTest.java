/*
 * Follows a grape from the profile's add button to a stored preference. The profile screen starts
 * the search screen, typed text narrows the grape list, and a tap on a row ends the search with an
 * OK result. The test then reads the user's grape preferences back through the taste queries, for
 * the same user id it wrote to preferences at the start.
 */
package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.marketsection.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.taltavo.UserTasteQueries;
import pj.DaoSession;

/** The taste profile's add button searches grapes; a tapped grape joins the user's liked grapes. */
@RunWith(RobolectricTestRunner.class)
public class UserPreferenceStyleSearchActivityTest {
    @Test
    public void aTappedGrapeIsAddedToTheTasteProfile() {
        // User 51 is the id the preferences are read back for at the end; commit stores it before
        // the screen starts.
        CoreApplication.instance.getPreferences().edit().putLong("userId", 51L).commit();
        // Both grapes start with "G", so only the longer prefix "Gre" tells them apart.
        DaoSession.getGrapeDao().insert(new Grape(61L, "Grenache", true));
        DaoSession.getGrapeDao().insert(new Grape(62L, "Gamay", true));

        // Opened on the grape kind, so the add button searches grapes.
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), UserPreferenceActivity.class).putExtra("object_type", ObjectTypeId.GRAPE);
        UserPreferenceActivity profile = Robolectric.buildActivity(UserPreferenceActivity.class, start).setup().get();
        ShadowLooper.idleMainLooper();
        // The add button only records an intent to start the search; it is read from the shadow
        // and built by hand below.
        profile.binding.addButton.performClick();
        Intent intent = shadowOf(profile).getNextStartedActivity();
        assertEquals(UserPreferenceStyleSearchActivity.class.getName(), intent.getComponent().getClassName());

        // Built from the captured intent, so the kind the profile passed reaches the search
        // screen.
        UserPreferenceStyleSearchActivity search = Robolectric.buildActivity(UserPreferenceStyleSearchActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.search_input)).setText("Gre");
        // Only id 61 matches "Gre"; id 62 is filtered out.
        assertEquals(1, search.resultList.getChildCount());
        // One tap on the row both saves the choice and ends the search.
        search.resultList.getChildAt(0).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertTrue(search.isFinishing());
        // Exactly one liked grape, id 61, in the INTERESTED group: the tap added a single row with
        // that group.
        List<UserWinePreference> liked = UserTasteQueries.listWinePreferences(51L, ObjectTypeId.GRAPE);
        assertEquals(1, liked.size());
        assertEquals(61L, (long) liked.get(0).getObjectId());
        assertEquals(WinePreferenceGroup.INTERESTED, liked.get(0).getWinePreferenceGroup());
    }
}
