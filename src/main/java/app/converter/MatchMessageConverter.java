/*
 * Converts a MatchMessage to JSON text with Gson for a database column and parses it back; null
 * maps to null.
 */
package app.converter;

import com.google.gson.Gson;
import com.soltator.databasemanager.othermodels.MatchMessage;

import org.greenrobot.greendao.converter.PropertyConverter;

/** Stores a scan's match message as its JSON. */
public class MatchMessageConverter implements PropertyConverter<MatchMessage, String> {
    /**
     * Gson instances are thread-safe, so one static instance serves every conversion.
     */
    private static final Gson GSON = new Gson();

    @Override
    public MatchMessage convertToEntityProperty(String databaseValue) {
        return databaseValue == null ? null : GSON.fromJson(databaseValue, MatchMessage.class);
    }

    @Override
    public String convertToDatabaseValue(MatchMessage entityProperty) {
        return entityProperty == null ? null : GSON.toJson(entityProperty);
    }
}
