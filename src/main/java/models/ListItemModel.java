package models;

import com.soltator.databasemanager.vivinomodels.Source;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.WineStyleLevel;
import com.soltator.databasemanager.vivinomodels.WineStyleLevelDao;

import java.util.List;

import pj.DaoSession;

/**
 * One row of the taste profile: a style, grape or region with the user's average rating and
 * number of ratings. Regions also carry their country code and region id.
 */
public class ListItemModel {
    public final long id;
    public final String name;
    public final float averageRating;
    public final int ratingsCount;
    // The style's score in the user's top styles; 0 for other rows
    public final int score;
    public final TypeOf type;
    public final Source source;
    public final String countryCode;
    public final Long regionId;
    private WineStyleLevel section;
    private boolean sectionRead;

    public ListItemModel(long id, String name, float averageRating, int ratingsCount, int score, TypeOf type, Source source, String countryCode, Long regionId) {
        this.id = id;
        this.name = name;
        this.averageRating = averageRating;
        this.ratingsCount = ratingsCount;
        this.score = score;
        this.type = type;
        this.source = source;
        this.countryCode = countryCode;
        this.regionId = regionId;
    }

    public ListItemModel(long id, String name, float averageRating, int ratingsCount, TypeOf type) {
        this(id, name, averageRating, ratingsCount, 0, type, null, null, null);
    }

    public ListItemModel(long id, String name, float averageRating, int ratingsCount, int score, TypeOf type) {
        this(id, name, averageRating, ratingsCount, score, type, null, null, null);
    }

    public ListItemModel(long id, String name, float averageRating, int ratingsCount, TypeOf type, String countryCode, Long regionId) {
        this(id, name, averageRating, ratingsCount, 0, type, null, countryCode, regionId);
    }

    public ListItemModel(long id, String name, float averageRating, int ratingsCount, TypeOf type, Source source, String countryCode, Long regionId) {
        this(id, name, averageRating, ratingsCount, 0, type, source, countryCode, regionId);
    }

    /** The highest style level the row's ratings reach (read once), or null below the first. */
    public WineStyleLevel getSection() {
        if (!sectionRead) {
            List<WineStyleLevel> levels = DaoSession.getWineStyleLevelDao().queryBuilder()
                    .where(WineStyleLevelDao.Properties.Thresholds_ratings_count.le(ratingsCount))
                    .orderDesc(WineStyleLevelDao.Properties.Thresholds_ratings_count).limit(1).list();
            section = levels.isEmpty() ? null : levels.get(0);
            sectionRead = true;
        }
        return section;
    }

    /** The level the achievements list names the row by: the same as getSection. */
    public WineStyleLevel getEntity() {
        return getSection();
    }
}
