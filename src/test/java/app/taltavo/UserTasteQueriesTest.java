/*
 * Opens a fresh in-memory database before every test and seeds it through small helpers. The
 * helpers add rated grapes, user wine styles with optional country rankings, and wine preferences,
 * mostly for user 7. The tests then check the lists and lookups that UserTasteQueries returns.
 * openDatabase is public and static, and other tests call it to get the same database.
 */
package app.taltavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Ranking;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserRatedGrape;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import models.ListItemModel;
import pj.DaoSession;
import rj.DaoMaster;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserTasteQueriesTest {
    /** Opens the database the way ApplicationComponent does, kept in memory. */
    public static void openDatabase() {
        DaoSession daoSession = new DaoSession(true, RuntimeEnvironment.getApplication(), "soltator-db", null);
        // The steps run in this order: the writable database first, then a session from a
        // DaoMaster over it, then table creation on the session's database. Each step uses what
        // the step before it set on daoSession.
        daoSession.database = daoSession.getWritableDatabase();
        daoSession.session = new DaoMaster(daoSession.database).newSession();
        daoSession.createTables(daoSession.session.getDatabase(), true);
    }

    @Before
    public void setUp() {
        openDatabase();
    }

    @Test
    public void userRatedGrapesComeMostRatedFirstWithTheirNames() {
        // Merlot and Syrah belong to user 7 and Gamay to user 8, so the query for 7 must leave
        // Gamay out despite its 20 ratings.
        grape(1, "Merlot", 7L, 5, 3.5f);
        grape(2, "Syrah", 7L, 9, 4.0f);
        grape(3, "Gamay", 8L, 20, 4.5f);

        List<ListItemModel> grapes = UserTasteQueries.listUserRatedGrapes(7L);

        assertEquals(2, grapes.size());
        // Syrah with 9 ratings comes before Merlot with 5, so the list runs from most to fewest
        // ratings.
        assertEquals("Syrah", grapes.get(0).name);
        assertEquals(9, grapes.get(0).ratingsCount);
        assertEquals("Merlot", grapes.get(1).name);
        // A zero delta: the average must come back exactly as stored.
        assertEquals(3.5f, grapes.get(1).averageRating, 0f);
    }

    @Test
    public void topStylesAreRankedInTheTopTenOrAtTheHighestLevel() {
        // Rioja Red has country rank 3 at level 2, Barolo has rank 20 at level 2, and Champagne
        // has no ranking but level 4, the highest seeded.
        style(1, "Rioja Red", 3, 2L, 12);
        style(2, "Barolo", 20, 2L, 30);
        style(3, "Champagne", null, 4L, 5);

        List<ListItemModel> styles = UserTasteQueries.listTopWineStyles(7L);

        // Barolo is left out: rank 20 is outside the top ten and level 2 is not the highest.
        // Champagne is kept on level alone.
        assertEquals(2, styles.size());
        assertEquals("Rioja Red", styles.get(0).name);
        // score carries the country rank, 3 for Rioja Red.
        assertEquals(3, styles.get(0).score);
        assertEquals("Champagne", styles.get(1).name);
    }

    @Test
    public void declaredPreferenceWinsOverInferred() {
        // With no preference rows, the lookup returns null, not a default type.
        assertNull(UserTasteQueries.findPreferenceTypeOf(ObjectTypeId.GRAPE, 5L));
        preference(TypeOf.INFERRED);
        // Both rows are for user 7 and grape 5. The lookup must return DECLARED when an INFERRED
        // row exists too.
        preference(TypeOf.DECLARED);

        assertEquals(TypeOf.DECLARED, UserTasteQueries.findPreferenceTypeOf(ObjectTypeId.GRAPE, 5L));
    }

    private static void grape(long id, String name, long userId, int ratingsCount, float ratingsAverage) {
        Grape grape = new Grape(id);
        grape.setName(name);
        // insertOrReplace lets a grape id be seeded again without a key clash.
        DaoSession.getGrapeDao().insertOrReplace(grape);
        UserRatedGrape rated = new UserRatedGrape();
        rated.setUserId(userId);
        rated.setGrapeId(id);
        rated.setRatingsCount(ratingsCount);
        rated.setRatingsAverage(ratingsAverage);
        // The link row gets no id here, so plain insert adds a new row on each call.
        DaoSession.getUserRatedGrapeDao().insert(rated);
    }

    private static void style(long id, String name, Integer countryRank, long levelId, int ratingsCount) {
        WineStyle wineStyle = new WineStyle(id);
        wineStyle.setName(name);
        DaoSession.getWineStyleDao().insert(wineStyle);
        UserWineStyle userWineStyle = new UserWineStyle();
        // Every seeded style goes to user 7, the user the style test queries.
        userWineStyle.setUser_id(7L);
        userWineStyle.setStyle_id(id);
        userWineStyle.setLevel_id(levelId);
        userWineStyle.setRatings_count(ratingsCount);
        // A ranking row is made only when a rank is given. Its generated key, returned by insert,
        // becomes the style's country ranking id; without a rank that id stays unset.
        if (countryRank != null) {
            Ranking ranking = new Ranking();
            ranking.setCurrent_rank(countryRank);
            userWineStyle.setRanking_country_id(DaoSession.getRankingDao().insert(ranking));
        }
        DaoSession.getUserWineStyleDao().insert(userWineStyle);
    }

    private static void preference(TypeOf typeOf) {
        UserWinePreference preference = new UserWinePreference();
        preference.setUserId(7L);
        preference.setObjectId(5L);
        // Each call adds a preference of user 7 for grape object 5, varying only the type.
        preference.setObjectTypeId(ObjectTypeId.GRAPE);
        preference.setTypeOf(typeOf);
        DaoSession.getUserWinePreferenceDao().insert(preference);
    }
}
