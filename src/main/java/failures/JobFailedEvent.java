package failures;

/**
 * Posted when a queued job was cancelled: the id it worked on and the kind of job.
 */
public class JobFailedEvent {
    public final long id;
    public final int type;

    public JobFailedEvent(long id, int type) {
        this.id = id;
        this.type = type;
    }
}
