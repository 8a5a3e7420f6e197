package app.support;

import com.google.gson.reflect.TypeToken;
import com.soltator.models.BannerGrid;

/**
 * Captures the BannerGrid type so Gson can deserialize into it.
 */
public class BannerGridTypeToken extends TypeToken<BannerGrid> {
}
