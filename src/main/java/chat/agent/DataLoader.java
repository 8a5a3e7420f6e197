package chat.agent;

/**
 * Loads the chat agent's data; its listener is known here only as a type.
 */
public final class DataLoader {
    public interface Listener {
    }
}
