/*
 * Maps a Currency to its code text and back; null stays null in both directions.
 */
package app.converter;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.Currency;

/** Stores a currency by its ISO 4217 code. */
public class CurrencyConverter implements PropertyConverter<Currency, String> {
    @Override
    public Currency convertToEntityProperty(String databaseValue) {
        // Currency.getInstance throws IllegalArgumentException for a stored code it does not know.
        return databaseValue == null ? null : Currency.getInstance(databaseValue);
    }

    @Override
    public String convertToDatabaseValue(Currency entityProperty) {
        return entityProperty == null ? null : entityProperty.getCurrencyCode();
    }
}
