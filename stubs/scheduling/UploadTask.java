// Stand-in for the crash-report transport library (not served): nothing is queued, so nothing is uploaded.
package scheduling;

public class UploadTask {
    public Object upload() {
        return null;
    }
}
