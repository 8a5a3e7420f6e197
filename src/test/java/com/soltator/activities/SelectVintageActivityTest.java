/*
 * Stores vintage 70 of wine 7, opens the year picker for it and taps the third year. The backend
 * rule answers the vintage creation, and the test waits for the activity to finish. The returned
 * year must be the one tapped, and the returned vintage id must load from the local database.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.soltator.databasemanager.vivinomodels.Vintage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pj.DaoSession;
import soltator.web.app.R;
import testutil.Backend;
import testutil.MainLooper;

/** Picking another year for a stored wine creates that vintage on the backend and hands it back. */
@RunWith(RobolectricTestRunner.class)
public class SelectVintageActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void aPickedYearBecomesAStoredVintage() {
        DaoSession.getVintageDao().insert(new Vintage(70L, 7L, "2010", null, null));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SelectVintageActivity.class).putExtra("vintage_id", 70L);
        SelectVintageActivity activity = Robolectric.buildActivity(SelectVintageActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.list);
        // The year is read from the list before the click, so the expectation does not depend on
        // which years the list happens to hold.
        String year = (String) list.getItemAtPosition(2);
        // performItemClick needs a row view, so one is built from the adapter for position 2.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);

        MainLooper.idleUntil(activity::isFinishing);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(year, result.getStringExtra("vintage_year"));
        assertNotNull(DaoSession.getVintageDao().load(result.getLongExtra("vintage_id", 0)));
    }
}
