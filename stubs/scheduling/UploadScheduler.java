// Stand-in for the crash-report transport library (not served).
package scheduling;

public class UploadScheduler {
}
