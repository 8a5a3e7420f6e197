/*
 * Opens the app's SQLite database under greenDAO's schema version and serves as a process-wide
 * access point: the constructor stores the newest instance in a static field, and every static
 * method reaches the database or the greenDAO session through it. The database and session fields
 * are public and not set here, so they must be assigned after construction and before any static
 * accessor is called. Tables are made by createTables rather than onCreate, and a move to a higher
 * schema version drops every table and builds them anew, discarding all stored rows.
 */
package pj;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.soltator.databasemanager.vivinomodels.*;

import org.greenrobot.greendao.database.Database;

import rj.DaoMaster;

/**
 * The app's database: the helper that opens it, greenDAO's session on it (set up by ApplicationComponent)
 * and, for the code that reaches the database from anywhere, static access to that session's DAOs.
 */
public class DaoSession extends SQLiteOpenHelper {
    public static final String TAG = "DaoSession";
    /**
     * Set to true by the constructor and never reset in this class.
     */
    public static boolean initialized;
    public static boolean walEnabled;
    /**
     * The most recently constructed helper; every static method below dereferences it.
     */
    private static DaoSession instance;

    /**
     * Raw database behind rawQuery and the transaction helpers; assigned from outside.
     */
    public SQLiteDatabase database;
    /**
     * greenDAO session used by clearAll and every DAO getter.
     */
    public rj.DaoSession session;

    /** inMemory opens a database that is not kept in a file. */
    public DaoSession(boolean inMemory, Context context, String name, SQLiteDatabase.CursorFactory factory) {
        // A null name makes SQLiteOpenHelper keep the database in memory, so it is gone once
        // closed; passing greenDAO's schema version means raising it leads to onUpgrade on the
        // next open.
        super(context, inMemory ? null : name, factory, DaoMaster.SCHEMA_VERSION);
        // A later construction replaces the instance, so from then on all static calls go to the
        // newer helper.
        instance = this;
        initialized = true;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The tables are created by createTables once the session exists.
    }

    /**
     * Runs when the stored version is lower than the schema version: every table is dropped and
     * recreated, so all local rows are lost rather than migrated.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // greenDAO's table helpers take its own Database wrapper, not the platform SQLiteDatabase.
        Database database = new org.greenrobot.greendao.database.StandardDatabase(db);
        // true adds IF EXISTS, so a table absent in the old schema does not stop the drop.
        DaoMaster.dropAllTables(database, true);
        // false is fine here because every table was just dropped.
        DaoMaster.createAllTables(database, false);
    }

    /**
     * With ifNotExists true the statements carry IF NOT EXISTS and can run on each open; with
     * false a table that already exists makes the create fail.
     */
    public void createTables(Database db, boolean ifNotExists) {
        DaoMaster.createAllTables(db, ifNotExists);
    }

    public static rj.DaoSession getSession() {
        return instance.session;
    }

    /** Deletes every row of every table, so no data of an earlier account stays. */
    public static void clearAll() {
        // Walks every DAO the session registered, so a new entity is cleared with no change here;
        // the deletes are not wrapped in one transaction, so an exception midway leaves earlier
        // tables already emptied.
        for (org.greenrobot.greendao.AbstractDao<?, ?> dao : instance.session.getAllDaos()) {
            dao.deleteAll();
        }
    }

    /**
     * args bind to the ? placeholders in order; the caller must close the returned cursor.
     */
    public static Cursor rawQuery(String sql, String... args) {
        return instance.database.rawQuery(sql, args);
    }

    /**
     * Pair with endTransaction in a finally block, calling setTransactionSuccessful before it to
     * commit; otherwise the changes are rolled back.
     */
    public static void beginTransaction() {
        instance.database.beginTransaction();
    }

    /**
     * Marks the current transaction to commit when endTransaction runs; no further database work
     * should come between the two.
     */
    public static void setTransactionSuccessful() {
        instance.database.setTransactionSuccessful();
    }

    /**
     * Commits if marked successful, else rolls back; when nested, an inner transaction left
     * unmarked rolls back the whole outer one.
     */
    public static void endTransaction() {
        instance.database.endTransaction();
    }

    public static boolean inTransaction() {
        return instance.database.inTransaction();
    }

    /**
     * Each getter below returns the session's DAO for one entity, so callers need no reference to
     * the session itself.
     */
    public static ActivityDao getActivityDao() {
        return instance.session.getActivityDao();
    }

    public static ActivityStatisticsDao getActivityStatisticsDao() {
        return instance.session.getActivityStatisticsDao();
    }

    public static ActivityUserContextDao getActivityUserContextDao() {
        return instance.session.getActivityUserContextDao();
    }

    public static BottleTypeDao getBottleTypeDao() {
        return instance.session.getBottleTypeDao();
    }

    public static CellarHistoryDao getCellarHistoryDao() {
        return instance.session.getCellarHistoryDao();
    }

    public static CountryDao getCountryDao() {
        return instance.session.getCountryDao();
    }

    public static DbCurrencyDao getDbCurrencyDao() {
        return instance.session.getDbCurrencyDao();
    }

    public static GrapeDao getGrapeDao() {
        return instance.session.getGrapeDao();
    }

    public static LabelScanDao getLabelScanDao() {
        return instance.session.getLabelScanDao();
    }

    public static LocalizedTextDao getLocalizedTextDao() {
        return instance.session.getLocalizedTextDao();
    }

    public static MarketDao getMarketDao() {
        return instance.session.getMarketDao();
    }

    public static MarketPriceDao getMarketPriceDao() {
        return instance.session.getMarketPriceDao();
    }

    public static MatchPercentageDao getMatchPercentageDao() {
        return instance.session.getMatchPercentageDao();
    }

    public static MedianDao getMedianDao() {
        return instance.session.getMedianDao();
    }

    public static MerchantDao getMerchantDao() {
        return instance.session.getMerchantDao();
    }

    public static NotificationDao getNotificationDao() {
        return instance.session.getNotificationDao();
    }

    public static NotificationStatusDao getNotificationStatusDao() {
        return instance.session.getNotificationStatusDao();
    }

    public static NotificationParametersDao getNotificationParametersDao() {
        return instance.session.getNotificationParametersDao();
    }

    public static PlaceDao getPlaceDao() {
        return instance.session.getPlaceDao();
    }

    public static PriceAvailabilityDao getPriceAvailabilityDao() {
        return instance.session.getPriceAvailabilityDao();
    }

    public static QuickCompareDao getQuickCompareDao() {
        return instance.session.getQuickCompareDao();
    }

    public static RankingDao getRankingDao() {
        return instance.session.getRankingDao();
    }

    public static RegionDao getRegionDao() {
        return instance.session.getRegionDao();
    }

    public static ReviewDao getReviewDao() {
        return instance.session.getReviewDao();
    }

    public static SmartOrderDao getSmartOrderDao() {
        return instance.session.getSmartOrderDao();
    }

    public static StoryDao getStoryDao() {
        return instance.session.getStoryDao();
    }

    public static TopListDao getTopListDao() {
        return instance.session.getTopListDao();
    }

    public static TranslationDao getTranslationDao() {
        return instance.session.getTranslationDao();
    }

    public static UserAdventureDao getUserAdventureDao() {
        return instance.session.getUserAdventureDao();
    }

    public static UserCellarDao getUserCellarDao() {
        return instance.session.getUserCellarDao();
    }

    public static UserContextDao getUserContextDao() {
        return instance.session.getUserContextDao();
    }

    public static UserDao getUserDao() {
        return instance.session.getUserDao();
    }

    public static UserNotificationDao getUserNotificationDao() {
        return instance.session.getUserNotificationDao();
    }

    public static UserRatedGrapeDao getUserRatedGrapeDao() {
        return instance.session.getUserRatedGrapeDao();
    }

    public static UserRatedRegionDao getUserRatedRegionDao() {
        return instance.session.getUserRatedRegionDao();
    }

    public static UserRelationshipDao getUserRelationshipDao() {
        return instance.session.getUserRelationshipDao();
    }

    public static UserVintageDao getUserVintageDao() {
        return instance.session.getUserVintageDao();
    }

    public static UserWinePreferenceDao getUserWinePreferenceDao() {
        return instance.session.getUserWinePreferenceDao();
    }

    public static UserWineStyleDao getUserWineStyleDao() {
        return instance.session.getUserWineStyleDao();
    }

    public static UsersFbFriendsDao getUsersFbFriendsDao() {
        return instance.session.getUsersFbFriendsDao();
    }

    public static VintageDao getVintageDao() {
        return instance.session.getVintageDao();
    }

    public static WineSearchHistoryDao getWineSearchHistoryDao() {
        return instance.session.getWineSearchHistoryDao();
    }

    public static WineStyleDao getWineStyleDao() {
        return instance.session.getWineStyleDao();
    }

    public static WineStyleLevelDao getWineStyleLevelDao() {
        return instance.session.getWineStyleLevelDao();
    }

    public static WineStyleLevelUpDao getWineStyleLevelUpDao() {
        return instance.session.getWineStyleLevelUpDao();
    }

    public static WineryReviewDao getWineryReviewDao() {
        return instance.session.getWineryReviewDao();
    }

    public static WinerySponsorshipDao getWinerySponsorshipDao() {
        return instance.session.getWinerySponsorshipDao();
    }
}
