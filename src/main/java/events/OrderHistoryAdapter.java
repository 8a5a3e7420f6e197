package events;

/**
 * A merchant lookup found nothing; target is the screen class that asked for it.
 */
public class OrderHistoryAdapter {
    public final Class target;

    public OrderHistoryAdapter(Class target) {
        this.target = target;
    }
}
