package models;

import com.soltator.databasemanager.othermodels.WineType;

/**
 * One filter option of a wine list with the number of the list's wines it matches. Only the
 * fields of its kind are set.
 */
public class WineFilterEntry {
    public long wineTypeId;
    public int wineTypeCount;
    public String wineTypeName;
    public WineType wineType;

    public String countryCode;
    public int countryCount;
    public String countryName;

    public long grapeId;
    public int grapeCount;
    public String grapeName;

    public long styleId;
    public int styleCount;
    public String styleName;

    public long foodId;
    public int foodCount;
    public String foodName;

    public long placeId;
    public int placeCount;
    public String placeName;
}
