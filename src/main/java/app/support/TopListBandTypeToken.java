/*
 * Gives Gson the full type of TopListBand for deserialization.
 */
package app.support;

import com.google.gson.reflect.TypeToken;
import com.soltator.models.TopListBand;

public class TopListBandTypeToken extends TypeToken<TopListBand> {
}
