/*
 * Checks that QueryHelper.runQuery sorts by the given properties in the given direction and
 * returns the first row within the limit.
 */
package app.actions;

import static org.junit.Assert.assertEquals;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import org.greenrobot.greendao.Property;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.taltavo.UserTasteQueriesTest;
import pj.DaoSession;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QueryHelperTest {
    @Test
    public void runQueryReturnsTheFirstRowInTheGivenOrder() {
        UserTasteQueriesTest.openDatabase();
        // The rows are inserted out of order, so the largest count, 6, is neither the first nor
        // the last inserted, and only a descending sort returns it.
        for (int count : new int[] {2, 6, 4}) {
            UserVintage userVintage = new UserVintage();
            userVintage.setCellar_count(count);
            DaoSession.getUserVintageDao().insert(userVintage);
        }

        UserVintage most = (UserVintage) QueryHelper.runQuery(DaoSession.getUserVintageDao().queryBuilder(), " DESC",
                new Property[] {UserVintageDao.Properties.Cellar_count}, 1);

        assertEquals(6, most.getCellar_count());
    }
}
