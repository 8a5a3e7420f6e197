package app.callbacks3;

import androidx.work.Data;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns a map of values into the input data of a queued worker.
 */
public final class JsonMapper {

    public static Data toWorkData(Map<String, ?> values) {
        return new Data.Builder().putAll(new HashMap<String, Object>(values)).build();
    }

    public static Data toData(Map<String, ?> values) {
        return toWorkData(values);
    }

    public static Data fromMap(Map<String, ?> values) {
        return toWorkData(values);
    }

    public static Data toJson(Map<String, ?> values) {
        return toWorkData(values);
    }
}
