package app.events;

/**
 * A Google sign-in succeeded; token is the server auth code, or null.
 */
public class GoogleLoginSuccessEvent {
    public final String token;

    public GoogleLoginSuccessEvent(String token) {
        this.token = token;
    }
}
