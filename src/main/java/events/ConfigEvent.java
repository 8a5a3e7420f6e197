package events;

/** Sticky: configuration text for the debug log. */
public class ConfigEvent {
    public final String data;

    public ConfigEvent(String data) {
        this.data = data;
    }
}
