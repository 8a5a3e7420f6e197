package chat.prechat;

/**
 * How the wait in the queue is estimated
 *
 */
public enum WaitTimeType {
    /**
     * There is no wait estimate
     */
    None,
    /**
     * The wait is given by the position in the queue
     */
    Position,
    /**
     * The wait is given as an estimated time
     */
    EstimatedWaitTime;
}
