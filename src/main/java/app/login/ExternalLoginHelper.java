package app.login;

import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.retrofit.ApiClient;

import java.io.IOException;

import analytics.Analytics;
import retrofit2.Response;
import tracking.AnalyticsHelper;

/**
 * E-mail sign-in for the screens that handle the outcome themselves: login returns the server's
 * answer, onLoginSuccess finishes a login that went through, signIn runs the whole e-mail sign-in
 * in the background (the outcome arrives as a LoginSuccessEvent or a LoginErrorEvent).
 */
public final class ExternalLoginHelper {
    /** Blocks; null when the request could not be sent. On success the tokens are stored. */
    public static Response<OAuth> login(String email, String password) {
        try {
            return ApiClient.loginWithEmail(email, password);
        } catch (IOException e) {
            return null;
        }
    }

    /** Records the e-mail sign-in of a login that went through. */
    public static void onLoginSuccess(String email, String password, boolean fromSignUp) {
        Analytics.setLoginMethod(Analytics.LoginMethod.EMAIL);
        AnalyticsHelper.trackLogin(Analytics.LoginMethod.EMAIL);
    }

    public static void signIn(String email, String password) {
        new SignInThread(email, password, true).start();
    }
}
