/*
 * Stores CellarHistoryType values in a text column by constant name, through EnumConverter.
 */
package app.converter;

import com.soltator.databasemanager.othermodels.CellarHistoryType;

public class CellarHistoryTypeConverter extends EnumConverter<CellarHistoryType> {
    public CellarHistoryTypeConverter() {
        super(CellarHistoryType.class);
    }
}
