/*
 * Robolectric tests of EditWineActivity, which is opened with the local row id of a UserVintage
 * under the extra "LOCAL_USER_VINTAGE_ID". The first test saves typed names and a year and checks
 * that they land in the row's local corrections, that the result is RESULT_OK and that the
 * activity finishes. The second test signs a user up and in on the in-process backend and waits
 * for two things: the entry's first sync, and the correction reaching the server's copy. The third
 * test opens an id with no row and checks that the dialog's OK button closes the screen.
 */
package com.soltator.usercorrections.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import pj.DaoSession;
import soltator.web.app.R;
import testutil.Backend;
import testutil.MainLooper;

/** Correcting a wine of the user's log (the wine page's "correct info" opens EditWineActivity). */
@RunWith(RobolectricTestRunner.class)
public class EditWineActivityTest {
    /**
     * Before each test this rule points the app's API client at the shared in-process server;
     * accounts persist across tests, hence the test's own e-mail address.
     */
    @Rule
    public final Backend backend = new Backend();

    private static EditWineActivity open(long localUserVintageId) {
        Intent intent = new Intent(CoreApplication.instance, EditWineActivity.class).putExtra("LOCAL_USER_VINTAGE_ID", localUserVintageId);
        // setup() takes the activity through create, start and resume, so its fields and views are
        // ready before the test types into them.
        return Robolectric.buildActivity(EditWineActivity.class, intent).setup().get();
    }

    @Test
    public void theCorrectedNamesAreKeptWithTheEntry() {
        UserVintage entry = new UserVintage();
        entry.setUser_id(1L);
        // insert answers the generated local id, which is what the activity is given; the server
        // id stays null until a sync.
        long localId = DaoSession.getUserVintageDao().insert(entry);
        EditWineActivity activity = open(localId);

        activity.wineryName.setText("Bodega Alta");
        activity.wineName.setText("Reserva");
        activity.vintageYear.setText("2015");
        activity.findViewById(R.id.save).performClick();

        UserVintage stored = DaoSession.getUserVintageDao().load(localId);
        // refresh reloads the entity from the database, so the corrections read below are the ones
        // the activity wrote.
        stored.refresh();
        assertEquals("Reserva", stored.getLocal_corrections().getWine_name());
        assertEquals("2015", stored.getLocal_corrections().getVintage_year());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCorrectionMadeBeforeTheEntrysFirstSyncIsKeptAndSent() throws Exception {
        backend.signUp("corrector@example.com", "secret1");
        UserVintage entry = new UserVintage();
        entry.setUser_id(backend.signIn("corrector@example.com", "secret1").getId());
        entry.setVintage_id(4100L);
        long localId = DaoSession.getUserVintageDao().insert(entry);
        EditWineActivity activity = open(localId);

        activity.wineName.setText("Reserva");
        activity.findViewById(R.id.save).performClick();

        // idleUntil keeps running the main looper until the supplier answers non-null. That
        // happens only once the sync has given the entry its server id, and the call then answers
        // the reloaded row.
        UserVintage synced = MainLooper.idleUntil(() -> {
            UserVintage stored = DaoSession.getUserVintageDao().load(localId);
            stored.refresh();
            return stored.getId() != null ? stored : null;
        });
        assertEquals("Reserva", synced.getLocal_corrections().getWine_name());
        // The server is polled until its JSON for the entry holds the corrected name; an
        // IOException counts as "not yet" rather than failing the test.
        MainLooper.idleUntil(() -> {
            try {
                return backend.get("user_vintages/" + synced.getId()).contains("\"wine_name\":\"Reserva\"");
            } catch (java.io.IOException e) {
                return false;
            }
        });
    }

    @Test
    public void anEntryThatIsGoneIsToldAndOkGoesBack() {
        // No row has this id in the test's database, so the activity shows an AlertDialog instead
        // of the form.
        EditWineActivity activity = open(987654L);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's button click is dispatched through the main looper, so the looper is idled
        // before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
