/*
 * Gives Gson the full type of OneVintage for deserialization.
 */
package app.support;

import com.google.gson.reflect.TypeToken;
import com.soltator.models.OneVintage;

public class OneVintageTypeToken extends TypeToken<OneVintage> {
}
