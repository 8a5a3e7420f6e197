/*
 * Opens the change-wine screen for stored user vintage 3, narrows its wine list by typed text and
 * taps the one remaining row. The test then checks that the stored user vintage and the screen's
 * result both carry the tapped vintage.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pj.DaoSession;

/** Changing the wine of a scanned label: a typed name narrows the wines, and the picked one becomes the label's. */
@RunWith(RobolectricTestRunner.class)
public class WineListForChangeWineTest {
    @Test
    public void thePickedWineBecomesTheLabels() {
        UserWineRows.insert();
        // The extra names user vintage 3, the row that is reloaded at the end to check its new
        // vintage id.
        Intent intent = new Intent(CoreApplication.instance, WineListForChangeWine.class).putExtra("LOCAL_USER_VINTAGE_ID", 3L);
        WineListForChangeWine screen = Robolectric.buildActivity(WineListForChangeWine.class, intent).setup().get();
        // Before any text one vintage is listed, and "rioja" matches none of them, so typing must
        // shrink the list to zero.
        assertEquals(1, screen.vintages.size());
        screen.searchView.setText("rioja");
        assertEquals(0, screen.vintages.size());

        screen.searchView.setText("blanc");
        // Measuring and laying out the list creates its child views, so getChildAt(0) has a row to
        // return and click.
        screen.list.measure(0, 0);
        screen.list.layout(0, 0, 1000, 1000);
        TextView row = (TextView) screen.list.getChildAt(0);
        assertEquals("Bordeaux Blanc 2019", row.getText().toString());
        row.performClick();

        // The tap must rewrite the stored user vintage to vintage 2000 and return that same id to
        // the caller as VINTAGE_ID with RESULT_OK.
        assertEquals(2000L, (long) DaoSession.getUserVintageDao().load(3L).getVintage_id());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(2000L, shadowOf(screen).getResultIntent().getLongExtra("VINTAGE_ID", 0));
    }
}
