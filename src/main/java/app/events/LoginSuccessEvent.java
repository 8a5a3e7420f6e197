package app.events;

/**
 * An e-mail sign-in succeeded with these tokens.
 */
public class LoginSuccessEvent {
    public final String accessToken;
    public final String refreshToken;

    public LoginSuccessEvent(String accessToken, String refreshToken) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }
}
