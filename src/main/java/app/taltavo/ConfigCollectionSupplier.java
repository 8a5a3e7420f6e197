package app.taltavo;

import com.soltator.restmanager.jsonModels.MerchandizingConfig;

import java.util.ArrayList;
import java.util.function.Supplier;

/**
 * Supplies a new empty list to collect merchandizing configs into.
 */
public final class ConfigCollectionSupplier implements Supplier<ArrayList<MerchandizingConfig>> {
    public static final ConfigCollectionSupplier INSTANCE = new ConfigCollectionSupplier();

    @Override
    public ArrayList<MerchandizingConfig> get() {
        return new ArrayList<>();
    }
}
