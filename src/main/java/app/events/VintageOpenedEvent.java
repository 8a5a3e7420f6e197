package app.events;

/**
 * A vintage of a list was opened; source names the list.
 */
public class VintageOpenedEvent {
    public final String source;

    public VintageOpenedEvent(String source) {
        this.source = source;
    }
}
