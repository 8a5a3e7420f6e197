package n3;

import com.google.gson.annotations.SerializedName;

import retrofit2.Converter;

/**
 * Writes an enum in a URL or form the way Gson writes it in JSON: its @SerializedName, else its name.
 */
public class EnumStringConverter implements Converter<Enum<?>, String> {
    public static final EnumStringConverter INSTANCE = new EnumStringConverter();

    @Override
    public String convert(Enum<?> value) {
        try {
            SerializedName serializedName = value.getDeclaringClass().getField(value.name()).getAnnotation(SerializedName.class);
            return serializedName != null ? serializedName.value() : value.name();
        } catch (NoSuchFieldException e) {
            return value.name();
        }
    }
}
