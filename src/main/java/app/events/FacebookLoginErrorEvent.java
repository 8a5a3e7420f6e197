package app.events;

import retrofit2.Response;

/**
 * A Facebook sign-in failed; response is the failing reply, or null when the request did not get one.
 */
public class FacebookLoginErrorEvent {
    public final Response<?> response;

    public FacebookLoginErrorEvent(Response<?> response) {
        this.response = response;
    }
}
