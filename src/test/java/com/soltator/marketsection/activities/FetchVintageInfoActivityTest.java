/*
 * Opens FetchVintageInfoActivity with a VINTAGE_ID extra. When the backend has vintage 91001, the
 * activity should store it locally, start VintageDetailsActivity with the same id and finish. For
 * 91002, which nothing posts, an error dialog should appear, and its OK button should finish the
 * activity.
 */
package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.soltator.CoreApplication;
import com.soltator.activities.VintageDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pj.DaoSession;
import testutil.Backend;
import testutil.MainLooper;

/** A vintage is looked up on the server and its wine page opens; one that can't be read is told and OK goes back. */
@RunWith(RobolectricTestRunner.class)
public class FetchVintageInfoActivityTest {
    @Rule
    public final Backend backend = new Backend();

    /**
     * Builds the activity through setup with only the VINTAGE_ID extra set.
     */
    private static FetchVintageInfoActivity open(long vintageId) {
        Intent intent = new Intent(CoreApplication.instance, FetchVintageInfoActivity.class).putExtra("VINTAGE_ID", vintageId);
        return Robolectric.buildActivity(FetchVintageInfoActivity.class, intent).setup().get();
    }

    @Test
    public void aFetchedVintageIsKeptAndItsWinePageOpens() throws Exception {
        backend.post("admin/documents/vintages/91001", "{\"id\": 91001, \"year\": \"2016\"}");
        FetchVintageInfoActivity activity = open(91001L);

        // Waits until a started activity has been recorded and returns its intent.
        Intent next = MainLooper.idleUntil(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(VintageDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(91001L, next.getLongExtra("VINTAGE_ID", 0));
        // The year comes from the posted document, which shows the vintage was saved to
        // VintageDao.
        assertEquals("2016", DaoSession.getVintageDao().load(91001L).getYear());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aVintageThatCantBeReadIsToldAndOkGoesBack() {
        // Nothing is posted for 91002, so the lookup finds no vintage to read.
        FetchVintageInfoActivity activity = open(91002L);
        MainLooper.idleUntil(() -> activity.errorDialog);

        activity.errorDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the pending main-looper work so the click's effect lands before isFinishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
