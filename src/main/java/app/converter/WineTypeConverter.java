/*
 * Maps a WineType to its integer id column, and back by a linear search over WineType.values();
 * null converts to null.
 */
package app.converter;

import com.soltator.databasemanager.othermodels.WineType;

import org.greenrobot.greendao.converter.PropertyConverter;

/** Stores a wine type by its id. */
public class WineTypeConverter implements PropertyConverter<WineType, Integer> {
    @Override
    public WineType convertToEntityProperty(Integer databaseValue) {
        if (databaseValue != null) {
            for (WineType wineType : WineType.values()) {
                if (wineType.id == databaseValue) {
                    return wineType;
                }
            }
        }
        // A stored id that matches no constant reads back as null rather than failing.
        return null;
    }

    @Override
    public Integer convertToDatabaseValue(WineType entityProperty) {
        return entityProperty == null ? null : entityProperty.id;
    }
}
