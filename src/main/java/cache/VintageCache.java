package cache;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Vintages read for bands in this run, by id, so a band's wine opens without reading it again. */
public final class VintageCache {
    public static final Map<Long, Vintage> VINTAGES = new ConcurrentHashMap<>();

    private VintageCache() {
    }

    public static void cache(List<Vintage> vintages) {
        for (Vintage vintage : vintages) {
            VINTAGES.put(vintage.getId(), vintage);
        }
    }

    public static Vintage get(long id) {
        return VINTAGES.get(id);
    }
}
