/*
 * Opens the category picker, taps a row in the public section and expects the activity to finish
 * with OK and that category's name.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import soltator.web.app.R;

/** Picking a place category returns its name. */
@RunWith(RobolectricTestRunner.class)
public class SelectCategoryActivityTest {
    @Test
    public void tappingAPublicPlaceReturnsItsName() {
        SelectCategoryActivity activity = Robolectric.buildActivity(SelectCategoryActivity.class).setup().get();
        String[] privatePlaces = activity.getResources().getStringArray(R.array.category_private_list);
        String[] publicPlaces = activity.getResources().getStringArray(R.array.category_public_list);

        // A header row precedes each section.
        int position = 1 + privatePlaces.length + 2;
        // Worked position, with 4 private places as an example: 1 + 4 + 2 = 7. Header 0, private
        // rows 1 to 4, public header 5, public rows from 6 on, so the tap lands on public index 1.
        activity.categoryList.performItemClick(null, position, position);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(publicPlaces[1], shadowOf(activity).getResultIntent().getStringExtra("categoryName"));
        assertTrue(activity.isFinishing());
    }
}
