package app.injection;

import java.util.HashMap;
import java.util.Map;

/** Properties sent with the analytics events of the scan flow (such as "Retake"). */
public final class AnalyticsParams {
    public static final Map<String, String> properties = new HashMap<>();

    private AnalyticsParams() {
    }
}
