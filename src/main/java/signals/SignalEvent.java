package signals;

import com.soltator.jsonModels.SignalType;

/** A signal the user gave about a market row (itemId), posted to the screens showing it. */
public class SignalEvent {
    public final SignalType.Name name;
    public final String itemId;

    public SignalEvent(SignalType.Name name, String itemId) {
        this.name = name;
        this.itemId = itemId;
    }
}
