/*
 * Stores a Uri as its string form and rebuilds it with Uri.parse; null stays null in both
 * directions.
 */
package app.converter;

import android.net.Uri;

import org.greenrobot.greendao.converter.PropertyConverter;

/** Stores a Uri as its text. */
public class UriConverter implements PropertyConverter<Uri, String> {
    @Override
    public Uri convertToEntityProperty(String databaseValue) {
        // Uri.parse does not validate, so any stored text yields a Uri.
        return databaseValue == null ? null : Uri.parse(databaseValue);
    }

    @Override
    public String convertToDatabaseValue(Uri entityProperty) {
        return entityProperty == null ? null : entityProperty.toString();
    }
}
