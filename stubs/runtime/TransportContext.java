// Stand-in for the crash-report transport library (not served): one destination of queued events.
package runtime;

public class TransportContext {
}
