/*
 * Gives Gson the full type of Explore for deserialization.
 */
package app.support;

import com.google.gson.reflect.TypeToken;
import com.soltator.models.Explore;

public class ExploreTypeToken extends TypeToken<Explore> {
}
