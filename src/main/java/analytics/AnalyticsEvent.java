package analytics;

/**
 * Events reported to the attribution service, each under its own token.
 */
public enum AnalyticsEvent {
    ADD_TO_CART, PURCHASE, FIRST_PURCHASE;

    public final String token = name().toLowerCase();
}
