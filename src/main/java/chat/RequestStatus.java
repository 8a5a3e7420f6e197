package chat;

/**
 * The state of a chat request
 *
 */
public enum RequestStatus {
    /**
     *  The chat request has been sent and awaiting a response
     */
    Requested,

    /**
     *  The chat request was accepted.
     */
    Completed,

    /**
     *  The chat request was canceled.
     */
    Canceled,

    /**
     *  The request failed due to an error.
     */
    Failed,

    /**
     *  Local error occurred before chat request was even completed.
     */
    LocalError
}
