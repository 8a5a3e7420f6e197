// Stand-in for the crash-report transport library (not served): the server's answer to an upload.
package datamodel;

public class LogResponse {
    public final long nextRequestWaitMillis;

    public LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }
}
