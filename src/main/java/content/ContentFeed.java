package content;

/**
 * A feed of editorial content; its listener is known here only as a type.
 */
public final class ContentFeed {
    public interface Listener {
    }
}
