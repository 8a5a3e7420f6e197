package app.events;

/**
 * A source of events; its listener is the receiver they are handed to.
 */
public class EventSource {

    public interface Listener {
    }
}
