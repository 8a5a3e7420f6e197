package analytics;

/**
 * One parameter of an attribution event; partner and callback say which of the event's maps it goes to.
 */
public final class AnalyticsParam {
    public final String key;
    public final String value;
    public final boolean partner;
    public final boolean callback;

    public AnalyticsParam(String key, String value, boolean partner, boolean callback) {
        this.key = key;
        this.value = value;
        this.partner = partner;
        this.callback = callback;
    }
}
