// Stand-in for the crash-reporting SDK's analytics link (not served).
package crashanalytics;

public interface AnalyticsConnector {
}
