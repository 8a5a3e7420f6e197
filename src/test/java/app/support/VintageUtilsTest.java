/*
 * Stores a backend wine with two grape ids over an existing grape link for the same wine, changes
 * its winery and calls update. It then checks the stored wine row, and checks that the wine's
 * grape links are now only the two new grapes.
 */
package app.support;

import static org.junit.Assert.assertEquals;

import com.soltator.databasemanager.vivinomodels.GrapeToWine;
import com.soltator.databasemanager.vivinomodels.GrapeToWineDao;
import com.soltator.restmanager.vivinomodels.WineBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import app.taltavo.UserTasteQueriesTest;
import pj.DaoSession;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VintageUtilsTest {

    @Test
    public void storedWineCanBeUpdatedAndItsGrapesAreReplaced() {
        UserTasteQueriesTest.openDatabase();
        // A link from grape 9 to wine 1 is planted first. If storeWine added links instead of
        // replacing them, the count below would be 3.
        DaoSession.getSession().getGrapeToWineDao().insert(new GrapeToWine(null, 9L, 1L));
        WineBackend wine = new WineBackend();
        wine.setId(1L);
        wine.grapes = Arrays.asList(2L, 3L);

        VintageUtils.storeWine(wine, false);
        wine.setWinery_id(7L);
        // The winery is set after storeWine, so it can only reach the stored row through this
        // update call.
        wine.update();

        assertEquals(Long.valueOf(7L), DaoSession.getSession().getWineDao().load(1L).getWinery_id());
        List<GrapeToWine> links = DaoSession.getSession().getGrapeToWineDao().queryBuilder()
                .where(GrapeToWineDao.Properties.WineId.eq(1L)).orderAsc(GrapeToWineDao.Properties.GrapeId).list();
        assertEquals(2, links.size());
        assertEquals(Long.valueOf(2L), links.get(0).getGrapeId());
    }
}
