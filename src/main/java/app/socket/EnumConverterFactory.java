/*
 * Lets Retrofit turn enum parameters into strings through EnumStringConverter. It returns null for
 * every other type, so Retrofit falls through to its next converter.
 */
package app.socket;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import n3.EnumStringConverter;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class EnumConverterFactory extends Converter.Factory {

    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return type instanceof Class && ((Class<?>) type).isEnum() ? EnumStringConverter.INSTANCE : null;
    }
}
