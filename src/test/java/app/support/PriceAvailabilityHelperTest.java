/*
 * Stores a price-availability answer whose vintage id differs from the one requested, then reads
 * the row back from an in-memory database under the requested id. The database comes from the
 * shared openDatabase in UserTasteQueriesTest, so it must be opened before the store call reaches
 * the DAO.
 */
package app.support;

import static org.junit.Assert.assertEquals;

import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.taltavo.UserTasteQueriesTest;
import pj.DaoSession;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PriceAvailabilityHelperTest {

    @Test
    public void anotherVintageAnsweredWithoutMedianIsStoredForTheRequestedIdToo() {
        UserTasteQueriesTest.openDatabase();
        PriceAvailabilityBackend answer = new PriceAvailabilityBackend();
        answer.vintage = new PriceAvailabilityBackend.MyVintage();
        // Requested id 1 against answered id 2: this mismatch is the case under test.
        answer.vintage.id = 2L;
        answer.vintage.year = "2015";

        PriceAvailabilityHelper.storePriceAvailability(1L, answer, null);

        // The row is loaded by 1, the requested id, not by 2, the id in the answer.
        PriceAvailability stored = DaoSession.getPriceAvailabilityDao().load(1L);
        assertEquals("2015", stored.getYear());
        // The answer carries no median, so the stored median id stays null.
        assertEquals(null, stored.getMedian_id());
    }
}
