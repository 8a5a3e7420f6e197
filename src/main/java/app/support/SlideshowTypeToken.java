package app.support;

import com.google.gson.reflect.TypeToken;
import com.soltator.models.Slideshow;

/**
 * Captures the Slideshow type so Gson can deserialize into it.
 */
public class SlideshowTypeToken extends TypeToken<Slideshow> {
}
