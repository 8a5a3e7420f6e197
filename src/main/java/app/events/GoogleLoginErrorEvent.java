package app.events;

import retrofit2.Response;

/**
 * A Google sign-in failed; response is the failing reply, or null when the request did not get one.
 */
public class GoogleLoginErrorEvent {
    public final Response<?> response;

    public GoogleLoginErrorEvent(Response<?> response) {
        this.response = response;
    }
}
