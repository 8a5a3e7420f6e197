/*
 * Drives the cellar screen under Robolectric and checks that add and drink records change the
 * stored bottle count, the per-vintage history totals and the record rows. Helpers open the screen
 * with an intent that carries a vintage id and a mode, "add_wine" or "drink_wine", and can also
 * carry a record's local id so that record is edited. save sets a bottle count, taps the menu
 * action and reports whether the screen finished. The id-based open stores user 801 in preferences
 * and inserts vintage 41 before the activity is built, so the tests rely on that order. Every
 * result is read straight from the DaoSession tables.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.CellarHistory;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import pj.DaoSession;
import soltator.web.app.R;

/** The cellar record: add or drink bottles of a vintage. */
@RunWith(RobolectricTestRunner.class)
public class MyCellarTransactionsActivityTest {
    private static MyCellarTransactionsActivity open(String from, long vintageId) {
        // The user id and the vintage row must exist before the activity is created so the screen
        // finds them on create. insertOrReplace lets this helper run several times in one test
        // without a duplicate-key failure.
        CoreApplication.instance.getPreferences().edit().putLong("userId", 801).commit();
        Vintage vintage = new Vintage();
        vintage.setId(41L);
        DaoSession.getVintageDao().insertOrReplace(vintage);
        return open(new Intent(ApplicationProvider.getApplicationContext(), MyCellarTransactionsActivity.class)
                .putExtra("VINTAGE_ID", vintageId).putExtra("from", from));
    }

    private static MyCellarTransactionsActivity open(Intent intent) {
        // setup() runs create, start and resume. Idling the main looper then runs the work posted
        // during startup, so the returned screen is ready for input.
        MyCellarTransactionsActivity activity = Robolectric.buildActivity(MyCellarTransactionsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Saves the screen's record with this many bottles; answers whether the screen closed. */
    private static boolean save(MyCellarTransactionsActivity activity, int bottles) {
        // onQuantityChanged sets the count as the quantity picker would, and action_drink saves in
        // both modes. Idling lets the posted work finish before isFinishing is read. A refused
        // save leaves the screen open, so the helper returns false.
        activity.onQuantityChanged(bottles);
        shadowOf(activity).clickMenuItem(R.id.action_drink);
        ShadowLooper.idleMainLooper();
        return activity.isFinishing();
    }

    @Test
    public void bottlesOfOneWineAreAddedDrunkEditedAndDeletedMoreThanOnce() {
        // Trace: an add of 2 and an add of 1 give 3, and a drink of 1 leaves 2, which the
        // cellar_count check confirms. Each save uses a fresh activity.
        assertTrue(save(open("add_wine", 41L), 2));
        assertTrue(save(open("add_wine", 41L), 1));
        assertTrue(save(open("drink_wine", 41L), 1));
        UserVintage userVintage = DaoSession.getUserVintageDao().loadAll().get(0);
        assertEquals(2, userVintage.getCellar_count());

        // The wine page's cellar entry opens the latest record (the drink) to edit it, then the second add to delete it.
        List<UserCellar> records = DaoSession.getUserCellarDao().loadAll();
        // Each save wrote one UserCellar row. The indexes below rely on loadAll returning them in
        // insertion order: 0 is the add of 2, 1 the add of 1 and 2 the drink of 1.
        assertEquals(3, records.size());
        // Each use below copies this intent with new Intent(edit), so the mode and record extras
        // of the edit and of the delete stay separate.
        Intent edit = new Intent(ApplicationProvider.getApplicationContext(), MyCellarTransactionsActivity.class).putExtra("VINTAGE_ID", 41L)
                .putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
        // Raising the drink from 1 to 2 bottles leaves 3 − 2 = 1 available.
        assertTrue(save(open(new Intent(edit).putExtra("from", "drink_wine").putExtra("history_cellar", records.get(2).getLocal_id())), 2));
        MyCellarTransactionsActivity delete = open(new Intent(edit).putExtra("from", "add_wine").putExtra("history_cellar", records.get(1).getLocal_id()));
        // onDeleteConfirmed is called directly, as the delete dialog's confirm would call it.
        // Removing the add of 1 leaves 2 added against 2 drunk.
        delete.onDeleteConfirmed(0);
        assertTrue(delete.isFinishing());

        // History is keyed by the vintage id. Expected: added 2 + 1 − 1 = 2, consumed 2, available
        // 0.
        CellarHistory totals = DaoSession.getCellarHistoryDao().load(41L);
        assertEquals(Arrays.asList(2, 2, 0), Arrays.asList(totals.getAdded(), totals.getConsumed(), totals.getAvailable()));
        // userVintage was loaded before the edit and the delete, so it must be re-read to see the
        // new count.
        userVintage.refresh();
        assertEquals(0, userVintage.getCellar_count());
        // Of the three records, the deleted add is gone.
        assertEquals(2, DaoSession.getUserCellarDao().loadAll().size());
    }

    @Test
    public void theOnlyAddRecordCannotBeSetToZeroOnceABottleIsDrunk() {
        assertTrue(save(open("add_wine", 41L), 2));
        assertTrue(save(open("drink_wine", 41L), 1));
        // history_cellar points at the only add record, the first row.
        Intent edit = new Intent(ApplicationProvider.getApplicationContext(), MyCellarTransactionsActivity.class).putExtra("VINTAGE_ID", 41L)
                .putExtra("LOCAL_USER_VINTAGE_ID", DaoSession.getUserVintageDao().loadAll().get(0).getLocal_id())
                .putExtra("from", "add_wine").putExtra("history_cellar", DaoSession.getUserCellarDao().loadAll().get(0).getLocal_id());
        // Setting the add to 0 would leave 0 added against 1 drunk, so the save must be refused.
        // Available stays at 2 − 1 = 1.
        assertFalse(save(open(edit), 0));
        assertEquals(1, (int) DaoSession.getCellarHistoryDao().load(41L).getAvailable());
    }

    @Test
    public void addsABottleAndReturnsTheUserVintage() {
        MyCellarTransactionsActivity activity = open("add_wine", 41L);
        // A new add screen starts at one bottle, so the tap below saves 1 without
        // onQuantityChanged.
        assertEquals("1", activity.bottlesTextView.getText().toString());
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_drink));

        UserCellar record = DaoSession.getUserCellarDao().loadAll().get(0);
        assertEquals(1, (int) record.getCount());
        assertTrue(activity.isFinishing());
        // The screen returns RESULT_OK with the local id of the UserVintage it created. A missing
        // extra reads as 0 and fails the load below.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        long userVintageId = shadowOf(activity).getResultIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0);
        assertEquals(41L, (long) DaoSession.getUserVintageDao().load(userVintageId).getVintage_id());
    }

    @Test
    public void drinkingMoreThanTheCellarHoldsIsRefused() {
        // Nothing is stored yet, so drinking the default single bottle exceeds an empty cellar.
        MyCellarTransactionsActivity activity = open("drink_wine", 41L);
        shadowOf(activity).clickMenuItem(R.id.action_drink);
        ShadowLooper.idleMainLooper();

        // The refusal appears as a dialog whose text sits in the standard android.R.id.message
        // view.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.you_cant_drink_more_bottles_than_in_cellar), message.getText().toString());
        assertFalse(activity.isFinishing());
        assertTrue(DaoSession.getUserCellarDao().loadAll().isEmpty());
    }

    @Test
    public void anUnknownVintageClosesTheScreen() {
        // Vintage 42 is never inserted, and the helper that inserts 41 is not used here.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MyCellarTransactionsActivity.class)
                .putExtra("VINTAGE_ID", 42L).putExtra("from", "add_wine");
        // Only create() runs, so the screen must already be finishing from onCreate.
        assertTrue(Robolectric.buildActivity(MyCellarTransactionsActivity.class, intent).create().get().isFinishing());
    }
}
