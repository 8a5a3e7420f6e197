// Stand-in for the crash-report transport library (not served): nothing is pending, so nothing is rescheduled.
package scheduling;

public class RescheduleTask {
    public Object call() {
        return null;
    }
}
