// Stand-in for the crash-reporting SDK (not served): holds the analytics connector once it is available.
package crashanalytics;

import java.util.concurrent.atomic.AtomicReference;

public class AnalyticsConnectorProxy {
    public final AtomicReference<AnalyticsConnector> connectorRef = new AtomicReference<>();
}
