package app.support;

import com.google.gson.reflect.TypeToken;
import com.soltator.models.ExploreBand;

/**
 * Captures the ExploreBand type so Gson can deserialize into it.
 */
public class ExploreBandTypeToken extends TypeToken<ExploreBand> {
}
