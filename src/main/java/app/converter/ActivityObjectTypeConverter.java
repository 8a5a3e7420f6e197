/*
 * Stores ActivityObjectType values in a text column by constant name, through EnumConverter.
 */
package app.converter;

import com.soltator.databasemanager.othermodels.ActivityObjectType;

public class ActivityObjectTypeConverter extends EnumConverter<ActivityObjectType> {
    public ActivityObjectTypeConverter() {
        super(ActivityObjectType.class);
    }
}
