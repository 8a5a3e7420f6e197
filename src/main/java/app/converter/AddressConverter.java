/*
 * Converts an Address to and from a JSON string column with Gson; null maps to null in both
 * directions.
 */
package app.converter;

import com.google.gson.Gson;
import com.soltator.databasemanager.othermodels.Address;

import org.greenrobot.greendao.converter.PropertyConverter;

/** Stores an address as its JSON text. */
public class AddressConverter implements PropertyConverter<Address, String> {
    /**
     * One Gson instance serves every conversion of this class.
     */
    private static final Gson GSON = new Gson();

    @Override
    public Address convertToEntityProperty(String databaseValue) {
        return databaseValue == null ? null : GSON.fromJson(databaseValue, Address.class);
    }

    @Override
    public String convertToDatabaseValue(Address entityProperty) {
        return entityProperty == null ? null : GSON.toJson(entityProperty);
    }
}
