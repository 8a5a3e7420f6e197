package app.socket;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import n3.EnumStringConverter;

import qw.f_2;
import qw.z_2;

public class EnumConverterFactory extends f_2.a_2 {

    @Override
    public f_2<?, String> c(Type type, Annotation[] annotations, z_2 retrofit) {
        // Only enum classes get the shared enum-to-string converter; any other type returns null.
        return type instanceof Class && ((Class<?>) type).isEnum() ? EnumStringConverter.INSTANCE : null;
    }
}
