package signals;

import com.soltator.jsonModels.SignalType;

/**
 * A signal the user just sent from a band (sticky, so a screen opened later still sees it).
 */
public class CartStickyEvent {
    public final String bandId;
    public final SignalType.Name signalName;

    public CartStickyEvent(String bandId, SignalType.Name signalName) {
        this.bandId = bandId;
        this.signalName = signalName;
    }
}
