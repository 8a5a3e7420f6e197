package utils;

import com.soltator.databasemanager.othermodels.WineType;

import java.util.List;

/** Arguments bound to the "?" of raw SQL. */
public final class QueryArgsBuilder {
    /** Binds a wine type as the id that the database holds. */
    public static void addWineType(WineType wineType, List<Object> args) {
        args.add(wineType.id);
    }
}
