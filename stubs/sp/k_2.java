// Stand-in for the Kotlin runtime's shared empty list, as the input-mask library's callers use it.
package sp;

import java.util.Collections;
import java.util.List;

public final class k_2 {
    public static final List<Object> a = Collections.emptyList();
}
