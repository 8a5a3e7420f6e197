package app.events;

/**
 * A Facebook sign-in succeeded; token is the refreshed access token when there was one.
 */
public class FacebookLoginSuccessEvent {
    public final String token;

    public FacebookLoginSuccessEvent() {
        this(null);
    }

    public FacebookLoginSuccessEvent(String token) {
        this.token = token;
    }
}
