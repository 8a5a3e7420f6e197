// Stand-in for the crash-report transport library's encoders (not served).
package encoders;

public interface DataEncoder {
}
