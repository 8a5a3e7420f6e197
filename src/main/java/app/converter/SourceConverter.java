/*
 * Stores Source values in a text column by constant name, through EnumConverter.
 */
package app.converter;

import com.soltator.databasemanager.vivinomodels.Source;

public class SourceConverter extends EnumConverter<Source> {
    public SourceConverter() {
        super(Source.class);
    }
}
