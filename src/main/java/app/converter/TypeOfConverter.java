/*
 * Stores TypeOf values in a text column by constant name, through EnumConverter.
 */
package app.converter;

import com.soltator.databasemanager.vivinomodels.TypeOf;

public class TypeOfConverter extends EnumConverter<TypeOf> {
    public TypeOfConverter() {
        super(TypeOf.class);
    }
}
