// Stand-in for the crash-reporting SDK (not served).
package crashreports;

public class ReportUploader {
}
