package events;

/** A money amount to add to one of the user's analytics properties. */
public class PriceEvent {
    public final String property;
    public final double amount;

    public PriceEvent(String property, double amount) {
        this.property = property;
        this.amount = amount;
    }
}
