// Stand-in for the crash-report transport library (not served): a batch of log events as JSON text.
package datamodel;

public class LogBatch {
    public final String json;

    public LogBatch(String json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return json;
    }
}
