/*
 * Reads a user's taste data from the local database: rated grapes, regions and styles, wine
 * preferences grouped as interested or uninterested, and counts of these against the whole
 * catalogue. Many methods build raw SQL by concatenation, run it through DaoSession.rawQuery, read
 * each row by fixed column positions into a ListItemModel or entity, and close the cursor. The
 * level counts and findPreferenceTypeOf use greenDAO query builders instead. listInterestedTastes,
 * listUninterestedTastes and the count methods rely on the column layout built by queryInterested
 * and queryUninterested, so those queries and their readers must change together.
 */
package app.taltavo;

import android.database.Cursor;
import android.util.Pair;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Source;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserRatedGrape;
import com.soltator.databasemanager.vivinomodels.UserRatedGrapeDao;
import com.soltator.databasemanager.vivinomodels.UserRatedRegion;
import com.soltator.databasemanager.vivinomodels.UserRatedRegionDao;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.UserWinePreferenceDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.databasemanager.vivinomodels.WineStyle;

import java.util.ArrayList;
import java.util.List;

import app.converter.SourceConverter;
import app.converter.TypeOfConverter;
import pj.DaoSession;
import models.ListItemModel;
import org.greenrobot.greendao.query.QueryBuilder;

public class UserTasteQueries {
    /**
     * Shared converters that turn the TYPE_OF and SOURCE text columns of the preference queries
     * back into TypeOf and Source values; being static, one instance serves every call.
     */
    public static final TypeOfConverter typeOfConverter = new TypeOfConverter();
    public static final SourceConverter sourceConverter = new SourceConverter();

    /**
     * Returns the user's rating of one grape, or null when nothing joins. The user and grape
     * filters sit in the JOIN condition, which for an inner join picks the same rows as a WHERE.
     * The grape name is read at index 5, right after the URG.* columns, which assumes
     * USER_RATED_GRAPE has five columns. Should several rows match, the loop keeps the last.
     */
    public static ListItemModel findUserRatedGrape(long userId, long grapeId) {
        ListItemModel model = null;
        String querySql = "SELECT URG.*, G.NAME from USER_RATED_GRAPE URG"
                + " JOIN GRAPE G ON G.ID = URG.GRAPE_ID"
                + " AND URG.USER_ID = " + userId
                + " AND G.ID = " + grapeId;
        Cursor cursor = DaoSession.rawQuery(querySql);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                UserRatedGrape urg = DaoSession.getUserRatedGrapeDao().readEntity(cursor, 0);
                String grapeName = cursor.getString(5);
                model = new ListItemModel(urg.getGrapeId(), grapeName, urg.getRatingsAverage(), urg.getRatingsCount(), TypeOf.DECLARED);
            }
            cursor.close();
        }
        return model;
    }

    /**
     * Lists all rated grapes of the user, most ratings first, ties broken by higher average and
     * then by name; a null cursor or no rows gives an empty list. Example: two grapes with 12
     * ratings and averages 4.1 and 3.8 list the 4.1 grape first.
     */
    public static List<ListItemModel> listUserRatedGrapes(long userId) {
        ArrayList<ListItemModel> grapes = new ArrayList<>();
        String querySql = "SELECT URG.*, G.NAME from USER_RATED_GRAPE URG"
                + " JOIN GRAPE G ON G.ID = URG.GRAPE_ID"
                + " WHERE URG.USER_ID = " + userId
                + " ORDER BY URG.RATINGS_COUNT DESC, URG.RATINGS_AVERAGE DESC, G.NAME";
        Cursor cursor = DaoSession.rawQuery(querySql);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                UserRatedGrape urg = DaoSession.getUserRatedGrapeDao().readEntity(cursor, 0);
                String grapeName = cursor.getString(5);
                grapes.add(new ListItemModel(urg.getGrapeId(), grapeName, urg.getRatingsAverage(), urg.getRatingsCount(), TypeOf.DECLARED));
            }
            cursor.close();
        }
        return grapes;
    }

    /**
     * Maps each queryUninterested row by position: id, name, average, count, TYPE_OF, SOURCE, and
     * for regions the country at 6 and the id again at 7. For other object types those two columns
     * are not selected, so country and regionId stay null.
     */
    public static List<ListItemModel> listUninterestedTastes(String table, String tableRating, String column, long userId, ObjectTypeId objectTypeId) {
        ArrayList<ListItemModel> uninterested = new ArrayList<>();
        Cursor cursor = queryUninterested(table, tableRating, column, userId, objectTypeId);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                final long id = cursor.getLong(0);
                final String name = cursor.getString(1);
                final float ratingAverage = cursor.getFloat(2);
                final int ratingsCount = cursor.getInt(3);
                final TypeOf typeOf = typeOfConverter.convertToEntityProperty(cursor.getString(4));
                final Source source = sourceConverter.convertToEntityProperty(cursor.getString(5));
                final String country = ObjectTypeId.REGION.equals(objectTypeId) ? cursor.getString(6) : null;
                final Long regionId = ObjectTypeId.REGION.equals(objectTypeId) ? cursor.getLong(7) : null;

                ListItemModel model = new ListItemModel(id,
                        name,
                        ratingAverage,
                        ratingsCount,
                        typeOf,
                        source,
                        country,
                        regionId);

                uninterested.add(model);
            }
            cursor.close();
        }
        return uninterested;
    }

    /**
     * Same mapping as listUninterestedTastes over queryInterested's rows; the two queries select
     * identical columns, so a change to one SELECT list must be matched in its reader.
     */
    public static List<ListItemModel> listInterestedTastes(String table, String tableRating, String column, long userId, ObjectTypeId objectTypeId) {
        ArrayList<ListItemModel> interested = new ArrayList<>();
        Cursor cursor = queryInterested(table, tableRating, column, userId, objectTypeId);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                final long id = cursor.getLong(0);
                final String name = cursor.getString(1);
                final float ratingAverage = cursor.getFloat(2);
                final int ratingsCount = cursor.getInt(3);
                final TypeOf typeOf = typeOfConverter.convertToEntityProperty(cursor.getString(4));
                final Source source = sourceConverter.convertToEntityProperty(cursor.getString(5));
                final String country = ObjectTypeId.REGION.equals(objectTypeId) ? cursor.getString(6) : null;
                final Long regionId = ObjectTypeId.REGION.equals(objectTypeId) ? cursor.getLong(7) : null;

                ListItemModel model = new ListItemModel(id,
                        name,
                        ratingAverage,
                        ratingsCount,
                        typeOf,
                        source,
                        country,
                        regionId);

                interested.add(model);
            }
            cursor.close();
        }
        return interested;
    }

    /**
     * Returns the user's rating of one region with its name and country, or null. NAME and COUNTRY
     * follow URR.* at indices 5 and 6, and the region id fills both the id and the regionId of the
     * model.
     */
    public static ListItemModel findUserRatedRegion(long userId, long regionId) {
        ListItemModel model = null;
        String querySql = "SELECT URR.*, R.NAME, R.COUNTRY from USER_RATED_REGION URR"
                + " JOIN REGION R ON R.ID = URR.REGION_ID"
                + " AND URR.USER_ID = " + userId
                + " AND R.ID = " + regionId;
        Cursor cursor = DaoSession.rawQuery(querySql);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                UserRatedRegion urr = DaoSession.getUserRatedRegionDao().readEntity(cursor, 0);
                String regionName = cursor.getString(5);
                String country = cursor.getString(6);
                model = new ListItemModel(urr.getRegionId(), regionName, urr.getRatingsAverage(), urr.getRatingsCount(), TypeOf.DECLARED, country, urr.getRegionId());
            }
            cursor.close();
        }
        return model;

    }

    /**
     * Lists all rated regions of the user with the same ordering as the grape list;
     * getRegionCounts takes its size as the rated count.
     */
    public static List<ListItemModel> listUserRatedRegions(long userId) {
        ArrayList<ListItemModel> regions = new ArrayList<>();
        String querySql = "SELECT URR.*, R.NAME, R.COUNTRY from USER_RATED_REGION URR"
                + " JOIN REGION R ON R.ID = URR.REGION_ID"
                + " WHERE URR.USER_ID = " + userId
                + " ORDER BY URR.RATINGS_COUNT DESC, URR.RATINGS_AVERAGE DESC, R.NAME";
        Cursor cursor = DaoSession.rawQuery(querySql);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                UserRatedRegion urr = DaoSession.getUserRatedRegionDao().readEntity(cursor, 0);
                String regionName = cursor.getString(5);
                String country = cursor.getString(6);
                regions.add(new ListItemModel(urr.getRegionId(), regionName, urr.getRatingsAverage(), urr.getRatingsCount(), TypeOf.DECLARED, country, urr.getRegionId()));
            }
            cursor.close();
        }
        return regions;
    }

    /**
     * Returns the user's rating of one style, or null. The style name is read at index 8, after
     * the eight columns of UWS.*, so a column added to USER_WINE_STYLE would shift it.
     */
    public static ListItemModel findUserWineStyle(long userId, long styleId) {
        ListItemModel model = null;
        String querySql = "SELECT UWS.*, WS.NAME from USER_WINE_STYLE UWS"
                + " JOIN WINE_STYLE WS ON WS.ID = UWS.STYLE_ID"
                + " AND UWS.USER_ID = " + userId
                + " AND WS.ID = " + styleId;
        Cursor cursor = DaoSession.rawQuery(querySql);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                UserWineStyle uws = DaoSession.getUserWineStyleDao().readEntity(cursor, 0);
                String styleName = cursor.getString(8);
                model = new ListItemModel(uws.getStyle_id(), styleName, uws.getRatings_average(), uws.getRatings_count(), TypeOf.DECLARED);
            }
            cursor.close();
        }
        return model;
    }

    /**
     * Unlike the grape and region lists, styles with zero ratings are filtered out, so
     * getStyleCounts never counts a style whose RATINGS_COUNT is 0.
     */
    public static List<ListItemModel> listUserWineStyles(long userId) {
        ArrayList<ListItemModel> wineStyles = new ArrayList<>();
        String querySql = "SELECT UWS.*, WS.NAME from USER_WINE_STYLE UWS"
                + " JOIN WINE_STYLE WS ON WS.ID = UWS.STYLE_ID"
                + " WHERE UWS.USER_ID = " + userId
                + " AND UWS.RATINGS_COUNT > 0"
                + " ORDER BY UWS.RATINGS_COUNT DESC, UWS.RATINGS_AVERAGE DESC, WS.NAME";
        Cursor cursor = DaoSession.rawQuery(querySql);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                UserWineStyle uws = DaoSession.getUserWineStyleDao().readEntity(cursor, 0);
                String styleName = cursor.getString(8);
                wineStyles.add(new ListItemModel(uws.getStyle_id(), styleName, uws.getRatings_average(), uws.getRatings_count(), TypeOf.DECLARED));
            }
            cursor.close();
        }
        return wineStyles;
    }

    /**
     * Returns the grape of the user's best-ranked preference in the given group, or null. TYPE_OF
     * sorts as text, so 'DECLARED' comes before 'INFERRED', and within one type the highest
     * preference id wins. Example: rows (INFERRED, id 40) and (DECLARED, id 12) give the grape of
     * row 12. The close sits outside the count check so an empty cursor is closed too.
     */
    public static Grape findGrapePreference(long userId, WinePreferenceGroup preferenceGroup) {
        Grape grape = null;
        String querySql = "SELECT G.* from USER_WINE_PREFERENCE UWP"
                + " JOIN GRAPE G ON G.ID = UWP.OBJECT_ID"
                + " AND UWP.USER_ID = " + userId
                + " WHERE UWP.OBJECT_TYPE_ID = '" + ObjectTypeId.GRAPE
                + "' AND UWP.WINE_PREFERENCE_GROUP = '" + preferenceGroup + "'"
                // Prioritize declared taste over inferred
                + " ORDER BY UWP.TYPE_OF, UWP.ID DESC"
                + " LIMIT 1";

        Cursor cursor = DaoSession.rawQuery(querySql);
        if (cursor != null && cursor.getCount() == 1) {
            cursor.moveToNext();
            grape = DaoSession.getGrapeDao().readEntity(cursor, 0);
        }
        if (cursor != null) {
            cursor.close();
        }
        return grape;
    }

    /**
     * Region counterpart of findGrapePreference with the same ordering and LIMIT 1; R.* lets
     * readEntity build the Region from column 0.
     */
    public static Region findRegionPreference(long userId, WinePreferenceGroup preferenceGroup) {
        Region region = null;
        String querySql = "SELECT R.* from USER_WINE_PREFERENCE UWP"
                + " JOIN REGION R ON R.ID = UWP.OBJECT_ID"
                + " AND UWP.USER_ID = " + userId
                + " WHERE UWP.OBJECT_TYPE_ID = '" + ObjectTypeId.REGION
                + "' AND UWP.WINE_PREFERENCE_GROUP = '" + preferenceGroup + "'"
                // Prioritize declared taste over inferred
                + " ORDER BY UWP.TYPE_OF, UWP.ID DESC"
                + " LIMIT 1";

        Cursor cursor = DaoSession.rawQuery(querySql);
        if (cursor != null && cursor.getCount() == 1) {
            cursor.moveToNext();
            region = DaoSession.getRegionDao().readEntity(cursor, 0);
        }
        if (cursor != null) {
            cursor.close();
        }
        return region;
    }

    /**
     * Style counterpart of findGrapePreference; the WineStyle is read from the WS.* columns
     * starting at 0.
     */
    public static WineStyle findStylePreference(long userId, WinePreferenceGroup preferenceGroup) {
        WineStyle wineStyle = null;
        String querySql = "SELECT WS.* from USER_WINE_PREFERENCE UWP"
                + " JOIN WINE_STYLE WS ON WS.ID = UWP.OBJECT_ID"
                + " AND UWP.USER_ID = " + userId
                + " WHERE UWP.OBJECT_TYPE_ID = '" + ObjectTypeId.STYLE
                + "' AND UWP.WINE_PREFERENCE_GROUP = '" + preferenceGroup + "'"
                // Prioritize declared taste over inferred
                + " ORDER BY UWP.TYPE_OF, UWP.ID DESC"
                + " LIMIT 1";

        Cursor cursor = DaoSession.rawQuery(querySql);
        if (cursor != null && cursor.getCount() == 1) {
            cursor.moveToNext();
            wineStyle = DaoSession.getWineStyleDao().readEntity(cursor, 0);
        }
        if (cursor != null) {
            cursor.close();
        }
        return wineStyle;
    }

    /**
     * Returns (grapes the user has a level for, all grapes stored). The two counts are separate
     * queries and both replace the zero starting values. Example: levels on 3 grapes out of 120
     * stored gives (3, 120).
     */
    public static Pair<Long, Long> countGrapeLevels(long userId) {
        long userGrapeLevel = 0;
        long totalGrapeLevel = 0;
        QueryBuilder<UserRatedGrape> userRatedGrapeQueryBuilder = DaoSession.getUserRatedGrapeDao().queryBuilder();

        userRatedGrapeQueryBuilder.where(UserRatedGrapeDao.Properties.LevelId.isNotNull(), UserRatedGrapeDao.Properties.UserId.eq(userId));
        userGrapeLevel = userRatedGrapeQueryBuilder.count();

        totalGrapeLevel = DaoSession.getGrapeDao().count();

        return new Pair<Long, Long>(userGrapeLevel, totalGrapeLevel);
    }

    /**
     * Same pair for regions: the user's USER_RATED_REGION rows with a non-null level against every
     * stored region.
     */
    public static Pair<Long, Long> countRegionLevels(long userId) {
        long userRegionLevel = 0;
        long totalRegionLevel = 0;
        QueryBuilder<UserRatedRegion> userRatedRegionQueryBuilder = DaoSession.getUserRatedRegionDao().queryBuilder();

        userRatedRegionQueryBuilder.where(UserRatedRegionDao.Properties.LevelId.isNotNull(), UserRatedRegionDao.Properties.UserId.eq(userId));
        userRegionLevel = userRatedRegionQueryBuilder.count();

        totalRegionLevel = DaoSession.getRegionDao().count();

        return new Pair<Long, Long>(userRegionLevel, totalRegionLevel);
    }

    /**
     * Same pair for styles. It counts styles with a level, while getStyleCounts counts styles with
     * at least one rating, so the two can differ.
     */
    public static Pair<Long, Long> countStyleLevels(long userId) {
        long userStyleLevel = 0;
        long totalStyleLevel = 0;
        QueryBuilder<UserWineStyle> userWineStyleQueryBuilder = DaoSession.getUserWineStyleDao().queryBuilder();

        userWineStyleQueryBuilder.where(UserWineStyleDao.Properties.Level_id.isNotNull(), UserWineStyleDao.Properties.User_id.eq(userId));
        userStyleLevel = userWineStyleQueryBuilder.count();

        totalStyleLevel = DaoSession.getWineStyleDao().count();

        return new Pair<Long, Long>(userStyleLevel, totalStyleLevel);
    }

    /**
     * Returns whether the preference for one object is DECLARED or INFERRED, or null when no row
     * exists. The query filters only by object type and id; ascending TYPE_OF with limit 1 makes
     * unique return a declared row ahead of an inferred one when both exist.
     */
    public static TypeOf findPreferenceTypeOf(ObjectTypeId objectTypeId, long objectId) {
        QueryBuilder queryBuilder = DaoSession.getUserWinePreferenceDao().queryBuilder();
        queryBuilder.where(UserWinePreferenceDao.Properties.ObjectTypeId.eq(objectTypeId), UserWinePreferenceDao.Properties.ObjectId.eq(objectId));
        queryBuilder.orderAsc(UserWinePreferenceDao.Properties.TypeOf);
        queryBuilder.limit(1);
        UserWinePreference userWinePreference = (UserWinePreference) queryBuilder.unique();

        if (userWinePreference != null) {
            return userWinePreference.getTypeOf();
        }
        return null;
    }

    /**
     * Lists the user's styles that rank ten or better or have LEVEL_ID 4, most rated first.
     * RANKING is left-joined, so a style without a ranking row has a NULL rank, the rank test
     * fails, and only LEVEL_ID 4 can include it. The rank is read at index 9, after the name at 8.
     * Example: rank 3 at level 1 is listed, rank 15 at level 2 is not.
     */
    public static List<ListItemModel> listTopWineStyles(long userId) {
        ArrayList<ListItemModel> wineStyles = new ArrayList<>();
        String querySql = "SELECT UWS.*, WS.NAME, R.CURRENT_RANK FROM USER_WINE_STYLE UWS"
                + " JOIN WINE_STYLE WS ON WS.ID = UWS.STYLE_ID"
                + " LEFT JOIN RANKING R ON UWS.RANKING_COUNTRY_ID = R._id"
                + " WHERE (R.CURRENT_RANK <= 10 OR UWS.LEVEL_ID = 4)"
                + " AND UWS.USER_ID = " + userId
                + " ORDER BY UWS.RATINGS_COUNT DESC";
        Cursor cursor = DaoSession.rawQuery(querySql);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                UserWineStyle uws = DaoSession.getUserWineStyleDao().readEntity(cursor, 0);
                String styleName = cursor.getString(8);
                int styleRank = cursor.getInt(9);
                wineStyles.add(new ListItemModel(uws.getStyle_id(), styleName, uws.getRatings_average(), uws.getRatings_count(), styleRank, TypeOf.DECLARED));
            }

            cursor.close();
        }
        return wineStyles;
    }

    /**
     * Counts the rows listUninterestedTastes would map by running the same query and closing the
     * cursor at once.
     */
    public static int countUninterested(String table, String tableRating, String column, long userId, ObjectTypeId objectTypeId) {
        Cursor cursor = queryUninterested(table, tableRating, column, userId, objectTypeId);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Returns a cursor over objects of one type that the user marked UNINTERESTED. table is the
     * catalogue table aliased WS, needing ID and NAME (and COUNTRY for regions); tableRating is
     * the user's rating table aliased UWS, joined on its column argument; all three are pasted in
     * as raw SQL. The WHERE tests on UWP drop catalogue rows without a matching preference, so the
     * first LEFT JOIN acts as an inner join.
     */
    public static Cursor queryUninterested(String table, String tableRating, String column, long userId, ObjectTypeId objectTypeId) {
        StringBuilder sql = new StringBuilder();
        // Column order is the contract with listUninterestedTastes: 0 id, 1 name, 2 average, 3
        // count, 4 TYPE_OF, 5 SOURCE, and for regions 6 COUNTRY and 7 the id again. The rating
        // table joins on UWP.OBJECT_ID, so average and count are NULL when the user has no rating
        // row for the object.
        sql.append("SELECT ")
                .append("WS.")
                .append("ID")
                .append(", WS.")
                .append("NAME")
                .append(", UWS.")
                .append("RATINGS_AVERAGE")
                .append(", UWS.")
                .append("RATINGS_COUNT")
                .append(", UWP.")
                .append("TYPE_OF")
                .append(", UWP.")
                .append("SOURCE")
                .append(ObjectTypeId.REGION.equals(objectTypeId) ? ", WS.COUNTRY, WS.ID" : "")
                .append(" FROM ")
                .append(table)
                .append(" WS ")
                .append("LEFT JOIN ")
                .append("USER_WINE_PREFERENCE")
                .append(" UWP ON UWP.")
                .append("OBJECT_ID")
                .append(" = WS.")
                .append("ID")
                .append(" AND UWP.")
                .append("USER_ID")
                .append(" = ")
                .append(userId)
                .append(" LEFT JOIN ")
                .append(tableRating)
                .append(" UWS ON UWS.")
                .append(column)
                .append(" = UWP.")
                .append("OBJECT_ID")
                .append(" AND UWS.")
                .append("USER_ID")
                .append(" = ")
                .append(userId)
                .append(" WHERE ")
                .append("UWP.")
                .append("OBJECT_TYPE_ID")
                .append(" = '")
                .append(objectTypeId)
                .append("'")
                .append(" AND ")
                .append("UWP.")
                .append("WINE_PREFERENCE_GROUP")
                .append(" = '")
                .append(WinePreferenceGroup.UNINTERESTED)
                .append("'")
                .append(" AND UWP.")
                .append("OBJECT_ID")
                .append(" NOT IN (SELECT ")
                .append("OBJECT_ID")
                .append(" FROM ")
                .append("USER_WINE_PREFERENCE")
                .append(" WHERE ")
                .append("OBJECT_TYPE_ID")
                .append(" = '")
                .append(objectTypeId)
                .append("'")
                .append(" AND ")
                .append("WINE_PREFERENCE_GROUP")
                .append(" = '")
                .append(WinePreferenceGroup.INTERESTED)
                .append("'")
                .append(" AND ")
                .append("TYPE_OF")
                .append(" = '")
                // The same tastes may appear as INFERRED, we only want to exclude those that are DECLARED
                .append("DECLARED")
                .append("')")
                .append(" GROUP BY ")
                .append("UWP.")
                .append("OBJECT_ID")
                .append(" ORDER BY ")
                .append("UWP.")
                .append("ID")
                .append(" DESC");

        // GROUP BY UWP.OBJECT_ID keeps one row per object when several uninterested rows exist for
        // it, and the highest preference id comes first. Example: grape 7 with inferred and
        // declared UNINTERESTED rows appears once; grape 9, also declared INTERESTED, is left out
        // by the NOT IN subquery.
        return DaoSession.rawQuery(sql.toString());
    }


    /**
     * Counts queryInterested rows, mirroring countUninterested.
     */
    public static int countInterested(String table, String tableRating, String column, long userId, ObjectTypeId objectTypeId) {
        Cursor cursor = queryInterested(table, tableRating, column, userId, objectTypeId);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Mirror of queryUninterested with the groups swapped: it selects INTERESTED objects and
     * excludes those with a declared UNINTERESTED row. Columns and their order are identical, so
     * listInterestedTastes reads the same indices.
     */
    public static Cursor queryInterested(String table, String tableRating, String column, long userId, ObjectTypeId objectTypeId) {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT ")
                .append("WS.")
                .append("ID")
                .append(", WS.")
                .append("NAME")
                .append(", UWS.")
                .append("RATINGS_AVERAGE")
                .append(", UWS.")
                .append("RATINGS_COUNT")
                .append(", UWP.")
                .append("TYPE_OF")
                .append(", UWP.")
                .append("SOURCE")
                .append(ObjectTypeId.REGION.equals(objectTypeId) ? ", WS.COUNTRY, WS.ID" : "")
                .append(" FROM ")
                .append(table)
                .append(" WS ")
                .append("LEFT JOIN ")
                .append("USER_WINE_PREFERENCE")
                .append(" UWP ON UWP.")
                .append("OBJECT_ID")
                .append(" = WS.")
                .append("ID")
                .append(" AND UWP.")
                .append("USER_ID")
                .append(" = ")
                .append(userId)
                .append(" LEFT JOIN ")
                .append(tableRating)
                .append(" UWS ON UWS.")
                .append(column)
                .append(" = UWP.")
                .append("OBJECT_ID")
                .append(" AND UWS.")
                .append("USER_ID")
                .append(" = ")
                .append(userId)
                .append(" WHERE ")
                .append("UWP.")
                .append("OBJECT_TYPE_ID")
                .append(" = '")
                .append(objectTypeId)
                .append("'")
                .append(" AND ")
                .append("UWP.")
                .append("WINE_PREFERENCE_GROUP")
                .append(" = '")
                .append(WinePreferenceGroup.INTERESTED)
                .append("'")
                .append(" AND UWP.")
                .append("OBJECT_ID")
                .append(" NOT IN (SELECT ")
                .append("OBJECT_ID")
                .append(" FROM ")
                .append("USER_WINE_PREFERENCE")
                .append(" WHERE ")
                .append("OBJECT_TYPE_ID")
                .append(" = '")
                .append(objectTypeId)
                .append("'")
                .append(" AND ")
                .append("WINE_PREFERENCE_GROUP")
                .append(" = '")
                .append(WinePreferenceGroup.UNINTERESTED)
                .append("'")
                .append(" AND ")
                .append("TYPE_OF")
                .append(" = '")
                // The same tastes may appear as INFERRED, we only want to exclude those that are DECLARED
                .append("DECLARED")
                .append("')")
                .append(" GROUP BY ")
                .append("UWP.")
                .append("OBJECT_ID")
                .append(" ORDER BY ")
                .append("UWP.")
                .append("ID")
                .append(" DESC");

        // Example: a region inferred INTERESTED but declared UNINTERESTED is left out, while one
        // only inferred UNINTERESTED stays listed.
        return DaoSession.rawQuery(sql.toString());
    }

    /**
     * Returns the user's preferences of one object type with declared rows taking precedence:
     * every DECLARED row, plus INFERRED rows only for objects with no DECLARED row for this user
     * and type. Example: object 5 with both kinds returns only its declared row; object 6 with
     * only an inferred row returns that row. The query has no ORDER BY, so row order is not fixed.
     */
    public static List<UserWinePreference> listWinePreferences(long userId, ObjectTypeId objectTypeId) {
        ArrayList<UserWinePreference> preferences = new ArrayList<>();
        String querySql = "SELECT * FROM USER_WINE_PREFERENCE"
                + " WHERE TYPE_OF = 'DECLARED'"
                + " AND OBJECT_TYPE_ID = '" + objectTypeId + "'"
                + " AND USER_ID = " + userId
            + " UNION SELECT * FROM USER_WINE_PREFERENCE"
                  + " WHERE TYPE_OF = 'INFERRED'"
                  + " AND OBJECT_TYPE_ID = '" + objectTypeId + "'"
                  + " AND USER_ID = " + userId
                  + " AND object_id NOT IN "
                  + "("
                  + "SELECT object_id FROM USER_WINE_PREFERENCE"
                  + " WHERE TYPE_OF = 'DECLARED'"
                  + " AND OBJECT_TYPE_ID = '" + objectTypeId + "'"
                  + " AND USER_ID = " + userId
                  + ")";
        Cursor cursor = DaoSession.rawQuery(querySql);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                UserWinePreference preference = DaoSession.getUserWinePreferenceDao().readEntity(cursor, 0);

                preferences.add(preference);
            }
            cursor.close();
        }
        return preferences;
    }

    /** The user's rated styles and all styles on this device: (rated, total). */
    public static Pair<Long, Long> getStyleCounts(long userId) {
        // Builds the full style list only to take its size, so the rated count covers styles with
        // RATINGS_COUNT above zero and can differ from countStyleLevels.
        return new Pair<>((long) listUserWineStyles(userId).size(), DaoSession.getWineStyleDao().count());
    }

    /** The user's rated regions and all regions on this device: (rated, total). */
    public static Pair<Long, Long> getRegionCounts(long userId) {
        // The rated count is the length of listUserRatedRegions, which has no rating-count filter,
        // so every joined user row counts.
        return new Pair<>((long) listUserRatedRegions(userId).size(), DaoSession.getRegionDao().count());
    }

    /** The user's rated grapes and all grapes on this device: (rated, total). */
    public static Pair<Long, Long> getGrapeCounts(long userId) {
        // Same approach for grapes; a rated-grape row whose GRAPE_ID has no GRAPE row drops out of
        // the inner join and is not counted.
        return new Pair<>((long) listUserRatedGrapes(userId).size(), DaoSession.getGrapeDao().count());
    }
}
