/*
 * Stores WinePreferenceGroup values in a text column by constant name, through EnumConverter.
 */
package app.converter;

import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;

public class WinePreferenceGroupConverter extends EnumConverter<WinePreferenceGroup> {
    public WinePreferenceGroupConverter() {
        super(WinePreferenceGroup.class);
    }
}
