package app.events;

import retrofit2.Response;

/**
 * An e-mail sign-in failed; response is the failing reply, or null when the request did not get one.
 */
public class LoginErrorEvent {
    public final Response<?> response;

    public LoginErrorEvent(Response<?> response) {
        this.response = response;
    }
}
