package events;

/** The outcome of preparing a reorder: failed, or some wines were not available. */
public class ReorderResultEvent {
    public final String purchaseId;
    public final boolean failed;

    public ReorderResultEvent(String purchaseId, boolean failed) {
        this.purchaseId = purchaseId;
        this.failed = failed;
    }
}
