/*
 * Stores ActivityVerb values in a text column by constant name, through EnumConverter.
 */
package app.converter;

import com.soltator.databasemanager.othermodels.ActivityVerb;

public class ActivityVerbConverter extends EnumConverter<ActivityVerb> {
    public ActivityVerbConverter() {
        super(ActivityVerb.class);
    }
}
