package app.events;

import com.soltator.retrofit.ApiClient;

/**
 * A user has signed in and the post-login work is starting: the e-mail sign-in's success, with the
 * current session's tokens.
 */
public class LoginEvent extends LoginSuccessEvent {
    public LoginEvent() {
        super(ApiClient.session.getAccessToken(), ApiClient.session.getRefreshToken());
    }
}
