package app.events;

import com.soltator.jsonModels.ErrorResponse;

/**
 * Posted when a background request failed: the kind of request, and the server's error when it
 * sent one.
 */
public class ErrorEvent {
    public final int type;
    public ErrorResponse.Error error;

    public ErrorEvent(int type) {
        this.type = type;
    }
}
