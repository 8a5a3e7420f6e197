package transform;

import androidx.arch.core.util.Function;

/** A mapping from a value to the LiveData that answers it, for Transformations.switchMap. */
public interface LiveDataFunction extends Function<Object, Object> {
}
