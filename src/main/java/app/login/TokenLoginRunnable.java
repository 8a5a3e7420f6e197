package app.login;

import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.retrofit.ApiClient;

import app.events.VintageComparisonPresenter;

import java.io.IOException;

import app.http.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs a blocking Google sign-in on whatever thread calls run. Mode 0 signs in directly with no
 * server auth code. Any other mode first refreshes the access token and passes the new token as
 * the server auth code.
 */
public final class TokenLoginRunnable implements Runnable
{
    public final int mode;
    public final String loginName;
    public final String loginSecret;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                SocialSignIn.signInWithGoogle(loginName, loginSecret, null);
                return;
            default:
                String loginName = this.loginName;
                String loginSecret = this.loginSecret;
                try {
                    final Response<OAuth> response = ApiClient.refreshAccessToken(ApiClient.credentials.getRefreshToken());
                    // A failed refresh ends here without signing in. The event carries the
                    // response, or null when an IOException was thrown.
                    if (!response.isSuccessful()) {
                        EventBus.getDefault().post(new VintageComparisonPresenter(response));
                    }
                    else {
                        SocialSignIn.signInWithGoogle(loginName, loginSecret, response.body.getAccessToken());
                    }
                }
                catch (IOException ex) {
                    EventBus.getDefault().post(new VintageComparisonPresenter(null));
                }
        }
    }

    public TokenLoginRunnable(final String loginName, final String loginSecret, int mode) {
        this.mode = mode;
        switch (mode) {
            case 0:
                this.loginName = loginName;
                this.loginSecret = loginSecret;
                break;
            default:
                this.loginName = loginName;
                this.loginSecret = loginSecret;
                break;
        }
    }
}
