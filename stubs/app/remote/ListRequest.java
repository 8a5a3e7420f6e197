// Stand-in for Firebase Realtime Database (not served): a generic type indicator; subclasses name the type that a value is read as.
package app.remote;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ListRequest<T> {
    public ListRequest(int unused) {
    }

    public Type getType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
