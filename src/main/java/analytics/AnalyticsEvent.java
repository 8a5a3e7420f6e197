package analytics;

import java.util.Locale;

/**
 * Events reported to the attribution service, each under its own token.
 */
public enum AnalyticsEvent {
    ADD_TO_CART, PURCHASE, FIRST_PURCHASE, WINE_CLUB_SIGN_UP;

    public final String token = name().toLowerCase(Locale.ROOT);
}
