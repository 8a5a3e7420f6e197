package events;

/**
 * Asks open lists to reload; type tells what changed (5: the user's country).
 */
public class RefreshEvent {
    public final int type;

    public RefreshEvent(int type) {
        this.type = type;
    }
}
