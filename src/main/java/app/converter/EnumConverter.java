/*
 * Base class for the enum column converters: it holds the enum class and maps each constant to its
 * name() and back, keeping null as null.
 */
package app.converter;

import org.greenrobot.greendao.converter.PropertyConverter;

/** Stores an enum column by its constant name. */
public class EnumConverter<E extends Enum<E>> implements PropertyConverter<E, String> {
    private final Class<E> type;

    public EnumConverter(Class<E> type) {
        this.type = type;
    }

    @Override
    public E convertToEntityProperty(String databaseValue) {
        // Enum.valueOf throws IllegalArgumentException when a stored name matches no constant, for
        // example after a constant is renamed.
        return databaseValue == null ? null : Enum.valueOf(type, databaseValue);
    }

    @Override
    public String convertToDatabaseValue(E entityProperty) {
        return entityProperty == null ? null : entityProperty.name();
    }
}
