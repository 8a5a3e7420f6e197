/*
 * Checks the taste-profile search screen on Robolectric: style rows are put straight into the wine
 * style table through the DAO, typed text narrows them to a list of check boxes, and the first
 * options menu item turns the ticked boxes into an OK result. The result intent carries a
 * serializable search-data object whose profile string names the kind searched and whose filter
 * list holds the ids of the ticked rows.
 */
package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Menu;
import android.widget.CheckBox;
import android.widget.EditText;

import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.marketsection.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Collections;

import app.tasteprofile.TasteProfileSearchData;
import pj.DaoSession;

/** The shop onboarding's taste search: styles found by the start of their name, the ticked ones returned on Done. */
@RunWith(RobolectricTestRunner.class)
public class TasteProfileSearchActivityTest {
    @Test
    public void tickedStylesAreReturnedOnDone() {
        // Three styles are seeded, and two of them share the prefix typed below, so the third one
        // is the row that must be filtered out.
        DaoSession.getWineStyleDao().insert(new WineStyle(61L, "Barolo", null, null, null, null));
        DaoSession.getWineStyleDao().insert(new WineStyle(62L, "Barbaresco", null, null, null, null));
        DaoSession.getWineStyleDao().insert(new WineStyle(63L, "Rioja", null, null, null, null));
        // setup() runs the activity through creation, start and resume, so its views and options
        // menu exist before any text is typed.
        TasteProfileSearchActivity activity = Robolectric.buildActivity(TasteProfileSearchActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.search_input)).setText("Bar");
        // Setting the text is enough to refilter the list; no extra call or looper idle comes
        // between it and the count, and "Bar" keeps ids 61 and 62 only.
        assertEquals(2, activity.resultList.getChildCount());
        // The rows are expected in id order (61 before 62) rather than alphabetically, which would
        // put the second name first.
        CheckBox barolo = (CheckBox) activity.resultList.getChildAt(0);
        assertEquals("Barolo", barolo.getText().toString());
        assertEquals("Barbaresco", ((CheckBox) activity.resultList.getChildAt(1)).getText().toString());
        // Only the first row is ticked, so the result must hold a single id.
        barolo.setChecked(true);
        // The options menu is built by hand on a fake menu so the test can click its first item
        // directly.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        ((RoboMenuItem) menu.getItem(0)).click();

        // The result is read from the shadow, because no calling activity exists to receive it.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        TasteProfileSearchData data = (TasteProfileSearchData) shadowOf(activity).getResultIntent().getSerializableExtra("taste profile search data");
        assertEquals("style", data.searchProfile);
        // The single ticked row gives the filter list [61]; the profile string is "style" because
        // wine styles were searched.
        assertEquals(Collections.singletonList(61L), data.searchFilters);
    }
}
