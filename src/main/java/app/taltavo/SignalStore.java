package app.taltavo;

import com.soltator.jsonModels.SignalType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The signal the user gave on each band (by band id) in this run, so bands shown again keep it. */
public final class SignalStore {
    private static SignalStore instance;

    public final Map<String, SignalType.Name> signals = new ConcurrentHashMap<>();

    private SignalStore() {
    }

    public static synchronized SignalStore getInstance() {
        if (instance == null) {
            instance = new SignalStore();
        }
        return instance;
    }
}
