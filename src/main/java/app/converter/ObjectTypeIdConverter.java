/*
 * Stores ObjectTypeId values in a text column by constant name, through EnumConverter.
 */
package app.converter;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;

public class ObjectTypeIdConverter extends EnumConverter<ObjectTypeId> {
    public ObjectTypeIdConverter() {
        super(ObjectTypeId.class);
    }
}
