/*
 * Builds grouped counting queries over the current user's saved vintages and turns each result
 * into WineFilterEntry objects. Each getter hands count the key and name columns, extra joins from
 * the wine and a further condition; count wraps them in one SELECT that counts distinct saved
 * entries per key, highest count first, and runs it on the user vintage DAO's database with the
 * user id bound. Each getter reads the cursor's three columns into the matching fields of a new
 * entry and closes the cursor through try-with-resources.
 */
package providers;

import android.content.res.Resources;
import android.database.Cursor;

import app.scan.ui.WineTypeNames;

import pj.DaoSession;

import com.soltator.CoreApplication;
import com.soltator.database.WineListType;
import com.soltator.databasemanager.othermodels.WineType;

import java.util.ArrayList;
import java.util.List;

import models.WineFilterEntry;

/**
 * Counts the wines of a local wine list by type, country, grape, style, food and place, most
 * frequent first.
 */
public class WineFilterProvider {

    /**
     * Shared FROM clause joining saved entries to their vintage and wine; it defines the aliases
     * UV, V and W that every key, join and condition refers to.
     */
    public static final String WINES = " FROM USER_VINTAGE UV JOIN VINTAGE V ON V.ID = UV.VINTAGE_ID"
            + " JOIN WINE W ON W.ID = V.WINE_ID";

    public final WineListType wineListType;
    public final Resources resources;

    public WineFilterProvider(WineListType wineListType, Resources resources) {
        this.wineListType = wineListType;
        this.resources = resources;
    }

    public static WineFilterProvider forType(WineListType wineListType, Resources resources) {
        return new WineFilterProvider(wineListType, resources);
    }

    /** Rows of key, name, count for the given joins, grouped by key. */
    public Cursor count(String key, String name, String joins, String condition) {
        // Only the user id is bound; key, name, joins and condition are pasted into the SQL text,
        // so they must be fixed strings like those the getters pass. condition must be empty or
        // start with AND, since it follows the user filter. COUNT(DISTINCT UV.LOCAL_ID) keeps a
        // saved wine from counting twice when a join yields several rows for it.
        String sql = "SELECT " + key + ", " + name + ", COUNT(DISTINCT UV.LOCAL_ID) AS wines" + WINES + joins
                + " WHERE UV.USER_ID = ?" + condition + " GROUP BY " + key + " ORDER BY wines DESC";
        // The caller must close the cursor.
        return DaoSession.getUserVintageDao().getDatabase().rawQuery(sql, new String[]{String.valueOf(CoreApplication.getCurrentUserId())});
    }

    public ArrayList<WineFilterEntry> getWineTypes() {
        ArrayList<WineFilterEntry> result = new ArrayList<>();
        // Key and name are both the type id; the name column is the fallback text when the id
        // matches no WineType.
        try (Cursor cursor = count("W.TYPE_ID", "W.TYPE_ID", "", " AND W.TYPE_ID IS NOT NULL")) {
            while (cursor.moveToNext()) {
                WineFilterEntry entry = new WineFilterEntry();
                entry.wineTypeId = cursor.getLong(0);
                // The loop does not stop at a match, so if two types shared an id the last would
                // win.
                for (WineType type : WineType.values()) {
                    if (type.id == entry.wineTypeId) {
                        entry.wineType = type;
                    }
                }
                // A known type gets its localized display name; an unknown id, say 9, shows as the
                // text "9".
                entry.wineTypeName = entry.wineType != null ? WineTypeNames.displayName(entry.wineType, CoreApplication.instance) : cursor.getString(1);
                entry.wineTypeCount = cursor.getInt(2);
                result.add(entry);
            }
        }
        return result;
    }

    public ArrayList<WineFilterEntry> getCountries() {
        ArrayList<WineFilterEntry> result = new ArrayList<>();
        // Inner joins leave out wines without a region and those whose region's country has no
        // COUNTRY row.
        try (Cursor cursor = count("CO.CODE", "CO.NAME", " JOIN REGION R ON R.ID = W.REGION_ID JOIN COUNTRY CO ON CO.CODE = R.COUNTRY", "")) {
            while (cursor.moveToNext()) {
                WineFilterEntry entry = new WineFilterEntry();
                entry.countryCode = cursor.getString(0);
                entry.countryName = cursor.getString(1);
                entry.countryCount = cursor.getInt(2);
                result.add(entry);
            }
        }
        return result;
    }

    /**
     * Grapes of the list's wines; without blended, only wines made of one grape count.
     */
    public ArrayList<WineFilterEntry> getGrapes(boolean blended) {
        ArrayList<WineFilterEntry> result = new ArrayList<>();
        // The subquery counts all grapes of the wine: with blended false, a two-grape wine is left
        // out entirely; with true it counts once under each of its grapes.
        String single = blended ? "" : " AND (SELECT COUNT(*) FROM GRAPE_TO_WINE X WHERE X.WINE_ID = W.ID) = 1";
        try (Cursor cursor = count("G.ID", "G.NAME", " JOIN GRAPE_TO_WINE GTW ON GTW.WINE_ID = W.ID JOIN GRAPE G ON G.ID = GTW.GRAPE_ID", single)) {
            while (cursor.moveToNext()) {
                WineFilterEntry entry = new WineFilterEntry();
                entry.grapeId = cursor.getLong(0);
                entry.grapeName = cursor.getString(1);
                entry.grapeCount = cursor.getInt(2);
                result.add(entry);
            }
        }
        return result;
    }

    public ArrayList<WineFilterEntry> getStyles() {
        ArrayList<WineFilterEntry> result = new ArrayList<>();
        // Wines with no style drop out through the inner join.
        try (Cursor cursor = count("S.ID", "S.NAME", " JOIN WINE_STYLE S ON S.ID = W.STYLE_ID", "")) {
            while (cursor.moveToNext()) {
                WineFilterEntry entry = new WineFilterEntry();
                entry.styleId = cursor.getLong(0);
                entry.styleName = cursor.getString(1);
                entry.styleCount = cursor.getInt(2);
                result.add(entry);
            }
        }
        return result;
    }

    public ArrayList<WineFilterEntry> getFoods() {
        ArrayList<WineFilterEntry> result = new ArrayList<>();
        // A wine paired with several foods counts once under each of them.
        try (Cursor cursor = count("F.ID", "F.NAME", " JOIN FOOD_TO_WINE FTW ON FTW.WINE_ID = W.ID JOIN FOOD F ON F.ID = FTW.FOOD_ID", "")) {
            while (cursor.moveToNext()) {
                WineFilterEntry entry = new WineFilterEntry();
                entry.foodId = cursor.getLong(0);
                entry.foodName = cursor.getString(1);
                entry.foodCount = cursor.getInt(2);
                result.add(entry);
            }
        }
        return result;
    }

    public ArrayList<WineFilterEntry> getPlaces() {
        ArrayList<WineFilterEntry> result = new ArrayList<>();
        // Grouped by the place's local id and joined on where the saved vintage was scanned, so
        // entries with no scan location are left out.
        try (Cursor cursor = count("PL.LOCAL_ID", "PL.NAME", " JOIN PLACE PL ON PL.LOCAL_ID = UV.SCAN_LOCATION_ID", "")) {
            while (cursor.moveToNext()) {
                WineFilterEntry entry = new WineFilterEntry();
                entry.placeId = cursor.getLong(0);
                entry.placeName = cursor.getString(1);
                entry.placeCount = cursor.getInt(2);
                result.add(entry);
            }
        }
        return result;
    }
}
