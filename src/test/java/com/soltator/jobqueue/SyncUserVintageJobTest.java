/*
 * Runs the user-vintage jobs directly through onRun against the test backend. The scanned helper
 * stores a label scan with id 300 and a user vintage linked to it; each test then adds a user,
 * price, wishlist date or drinking window. The tests check what the backend keeps under
 * user_vintages. SyncUserVintageJob adds an entry and leaves its id on the local row, and
 * UpdateUserVintageJob sends a price, a wishlist date or a drinking window. A label still being
 * analysed makes the sync throw and leaves the row without an id.
 */
package com.soltator.jobqueue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pj.DaoSession;
import testutil.Backend;

/** Sends a wine the user added on the device to the server, once its label has been matched. */
@RunWith(RobolectricTestRunner.class)
public class SyncUserVintageJobTest {
    @Rule
    public final Backend backend = new Backend();

    /**
     * Builds the local rows a scan produces: a LabelScan with server id 300 and the given vintage
     * and match status, and a UserVintage linked to it through the scan's local id. The scan is
     * inserted before that local id is read from it.
     */
    private static UserVintage scanned(long vintageId, MatchStatus status) {
        LabelScan scan = new LabelScan();
        scan.setId(300L);
        scan.setVintage_id(vintageId);
        scan.setMatch_status(status);
        DaoSession.getLabelScanDao().insert(scan);
        UserVintage userVintage = new UserVintage();
        userVintage.setVintage_id(vintageId);
        userVintage.setLocal_label_id(scan.getLocal_id());
        userVintage.setCreated_at(new java.util.Date());
        DaoSession.getUserVintageDao().insert(userVintage);
        return userVintage;
    }

    @Test
    public void addsTheWineOnTheServerAndKeepsItsId() throws Throwable {
        backend.signUp("syncjob@example.com", "secret1");
        long userId = backend.signIn("syncjob@example.com", "secret1").getId();
        // Matched status lets the sync go ahead. The user id and wishlist date are set afterwards,
        // and update() saves them to the stored row.
        UserVintage userVintage = scanned(51L, MatchStatus.Matched);
        userVintage.setUser_id(userId);
        userVintage.setWishlisted_at(new java.util.Date());
        userVintage.update();
        new SyncUserVintageJob(userVintage).onRun();

        // The stored entry is checked for vintage 51, label 300, this user and a wishlist date.
        String added = backend.get("user_vintages");
        assertTrue(added, added.contains("\"vintage_id\":51") && added.contains("\"label_id\":300")
                && added.contains("\"user_id\":" + userId) && added.contains("\"wishlisted_at\""));
        // refresh() reloads the row, so getId() shows the id the job left on it, and the added
        // entry must carry that same id.
        userVintage.refresh();
        assertTrue(added.contains("\"id\":" + userVintage.getId()));
        // The row keeps what it was: the user's, of its vintage and label, on the wishlist.
        assertEquals(Long.valueOf(51L), userVintage.getVintage_id());
        assertEquals(Long.valueOf(userId), userVintage.getUser_id());
        assertEquals(Long.valueOf(300L), userVintage.getLabelScan().getId());
        assertTrue(userVintage.getWishlisted_at() != null && userVintage.getCreated_at() != null);
    }

    @Test
    public void aKnownEntrySendsItsPriceAndItsWishlistDate() throws Throwable {
        backend.signUp("updatejob@example.com", "secret1");
        backend.signIn("updatejob@example.com", "secret1");
        UserVintage userVintage = scanned(53L, MatchStatus.Matched);
        com.soltator.databasemanager.vivinomodels.Price price = new com.soltator.databasemanager.vivinomodels.Price();
        price.setAmount(14.5f);
        DaoSession.getSession().getPriceDao().insert(price);
        // Server id 900 makes this a known entry, so the update job's data is read back from
        // user_vintages/900.
        userVintage.setId(900L);
        // The price is inserted before the row references it, and its 14.5 amount must reach the
        // price sub-path.
        userVintage.setLocal_price(price);
        userVintage.setWishlisted_at(new java.util.Date());
        userVintage.update();
        new UpdateUserVintageJob(userVintage).onRun();

        assertTrue(backend.get("user_vintages/900/price").contains("14.5"));
        assertTrue(backend.get("user_vintages/900").contains("\"wishlisted_at\""));
    }

    @Test
    public void aNewEntrysDrinkingWindowIsSentOnceItIsAdded() throws Throwable {
        backend.signUp("windowjob@example.com", "secret1");
        backend.signIn("windowjob@example.com", "secret1");
        UserVintage userVintage = scanned(54L, MatchStatus.Matched);
        // This is a 2031 to 2035 window for vintage 54. The row has no server id yet, so the entry
        // has to be added before the window can be read under its id.
        com.soltator.databasemanager.vivinomodels.DrinkingWindow window = new com.soltator.databasemanager.vivinomodels.DrinkingWindow(54L, 2031, 2035);
        DaoSession.getSession().getDrinkingWindowDao().insertOrReplace(window);
        userVintage.setDrinkingWindow(window);
        userVintage.update();
        new UpdateUserVintageJob(userVintage).onRun();

        // refresh() picks up the id the entry was added under, which builds the path the window is
        // read from.
        userVintage.refresh();
        assertTrue(backend.get("user_vintages/" + userVintage.getId()).contains("\"start_year\":2031"));
    }

    @Test
    public void throwsToRetryWhileTheLabelIsBeingMatched() {
        // Analyzing status means the label has not been matched yet.
        UserVintage userVintage = scanned(52L, MatchStatus.Analyzing);
        assertThrows(Throwable.class, new SyncUserVintageJob(userVintage)::onRun);
        userVintage.refresh();
        // The row still has no id after the throw, so nothing was added for it.
        assertNull(userVintage.getId());
    }
}
