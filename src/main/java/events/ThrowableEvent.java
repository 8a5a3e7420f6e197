package events;

/** An error to report to crash reporting. */
public class ThrowableEvent {
    public final Throwable throwable;

    public ThrowableEvent(Throwable throwable) {
        this.throwable = throwable;
    }
}
