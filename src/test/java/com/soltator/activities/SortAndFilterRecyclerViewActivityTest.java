package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import soltator.web.app.R;

/** The sort and filter list: a tapped sort order is stored on Done, which closes the screen with OK. */
@RunWith(RobolectricTestRunner.class)
public class SortAndFilterRecyclerViewActivityTest {
    @Test
    public void chosenSortOrderIsStoredOnDone() {
        SortAndFilterRecyclerViewActivity activity = Robolectric.buildActivity(SortAndFilterRecyclerViewActivity.class).setup().get();
        // Row 0 is the sort title; the collapsed section shows the first three orders.
        assertEquals(activity.getString(R.string.sort), activity.listAdapter.rows().get(0).text.toString());
        // The screen lays the rows out: the sort title shows first.
        assertEquals(activity.getString(R.string.sort), ((android.widget.TextView) activity.recyclerView.getChildAt(0)).getText().toString());
        activity.listAdapter.rows().get(2).action.run();

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));

        assertEquals(1, CoreApplication.instance.getPreferences().getInt("all_wines_sorting_type", 0));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
