package app.model;

import com.soltator.databasemanager.vivinomodels.Source;
import com.soltator.databasemanager.vivinomodels.TypeOf;

/** One row of a taste list: a grape, region or style with the user's ratings of it. */
public class ListItemModel {
    public final long id;
    public final String name;
    public final float averageRating;
    public final int ratingsCount;
    public int rank;
    public final TypeOf type;
    public Source source;
    public String countryCode;
    public Long regionId;

    public ListItemModel(long id, String name, float averageRating, int ratingsCount, TypeOf type) {
        this.id = id;
        this.name = name;
        this.averageRating = averageRating;
        this.ratingsCount = ratingsCount;
        this.type = type;
    }

    public ListItemModel(long id, String name, float averageRating, int ratingsCount, int rank, TypeOf type) {
        this(id, name, averageRating, ratingsCount, type);
        this.rank = rank;
    }

    public ListItemModel(long id, String name, float averageRating, int ratingsCount, TypeOf type, String countryCode, Long regionId) {
        this(id, name, averageRating, ratingsCount, type);
        this.countryCode = countryCode;
        this.regionId = regionId;
    }

    public ListItemModel(long id, String name, float averageRating, int ratingsCount, TypeOf type, Source source, String countryCode, Long regionId) {
        this(id, name, averageRating, ratingsCount, type, countryCode, regionId);
        this.source = source;
    }
}
