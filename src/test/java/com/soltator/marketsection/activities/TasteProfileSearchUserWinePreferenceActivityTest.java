/*
 * Fills the style table with as many rows as the search screens' result limit, adds one more style
 * with a distinct name, and opens the preference screen for that last style by id. The title must
 * still be that style's name, so it can't come only from the first limit-sized page of search
 * results.
 */
package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.WineStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pj.DaoSession;

/** A preference's screen is titled with its object's name, however many others of its kind the device holds. */
@RunWith(RobolectricTestRunner.class)
public class TasteProfileSearchUserWinePreferenceActivityTest {
    @Test
    public void theTitleNamesAStyleBeyondTheSearchsFirstResults() {
        // Ids 1 to RESULT_LIMIT fill every slot a limited result list has, each row named "Style
        // n".
        for (long id = 1; id <= TasteProfileSearchBaseActivity.RESULT_LIMIT; id++) {
            WineStyle other = new WineStyle(id);
            other.setName("Style " + id);
            DaoSession.getWineStyleDao().insert(other);
        }
        // Inserted after all the filler rows, under id 100.
        WineStyle style = new WineStyle(100L);
        style.setName("Rioja Red");
        DaoSession.getWineStyleDao().insert(style);
        Intent intent = new Intent(CoreApplication.instance, TasteProfileSearchUserWinePreferenceActivity.class)
                .putExtra("taste profile search type", "style").putExtra("taste profile search type id", 100L);

        // The type and id extras alone identify the style; its name is not passed in the intent.
        TasteProfileSearchUserWinePreferenceActivity preference = Robolectric.buildActivity(TasteProfileSearchUserWinePreferenceActivity.class, intent).setup().get();

        // String.valueOf turns the CharSequence title into a String so it can be compared with the
        // expected name.
        assertEquals("Rioja Red", String.valueOf(preference.getTitle()));
    }
}
