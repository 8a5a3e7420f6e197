package events;

/**
 * Posted when the upload of a failed label scan is tried again.
 */
public class LabelUploadRetryEvent {
    public final Long localLabelId;

    public LabelUploadRetryEvent(Long localLabelId) {
        this.localLabelId = localLabelId;
    }
}
