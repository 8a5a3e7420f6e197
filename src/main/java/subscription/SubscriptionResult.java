package subscription;

/** What the server said about a club subscription, shown to the user after signing up. */
public class SubscriptionResult {
    public final String message;

    public SubscriptionResult(String message) {
        this.message = message;
    }
}
