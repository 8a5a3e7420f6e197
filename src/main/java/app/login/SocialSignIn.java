/*
 * Static entry points for Facebook and Google sign-in that report through the default EventBus.
 * Both sign-in methods follow the same sequence: social-network login, loading and storing the
 * user, setting the analytics user id, an optional roles fetch, tagging the login method, posting
 * a success event, and calling MyApplication.instance.onUserLoggedIn(). signInWithFacebook starts
 * its own thread, while signInWithGoogle blocks the calling thread and is reached through
 * TokenLoginRunnable, which signInWithPassword starts. Unlike FacebookLoginThread, neither method
 * refreshes the stored token first.
 */
package app.login;

import tracking.AnalyticsHelper;
import app.support.ActivityNavigator;
import analytics.Analytics;

import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.jsonModels.UserRole;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.settings.SettingsBaseFragment;

import app.events.GoogleLoginSuccessEvent;
import app.events.FacebookLoginErrorEvent;
import app.events.FacebookLoginSuccessEvent;
import app.events.GoogleLoginErrorEvent;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;

public class SocialSignIn extends BaseSignIn {

    /**
     * The mode that makes TokenLoginRunnable call signInWithGoogle directly, with no token refresh
     * and with a null server auth code.
     */
    public static final int defaultMode = 0;

    /**
     * Returns at once. All network work happens on the anonymous thread started at the end, and
     * outcomes arrive only as Facebook login events.
     */
    public static void signInWithFacebook(final String loginName, final String loginSecret) {

        new Thread() {
            @Override
            public void run() {

                super.run();
                try {
                    // The OAuth body is not read. Only whether this login succeeds decides whether
                    // to continue.
                    Response<OAuth> oauthResponse = ApiClient.loginWithSocialNetwork(SocialNetwork.facebook, loginName, loginSecret);

                    if (!oauthResponse.isSuccessful()) {
                        EventBus.getDefault().post(new FacebookLoginErrorEvent(oauthResponse));
                        return;
                    }

                    Response<UserBackend> response = ApiClient.getInstance().getApi().getUser(null).execute();

                    if (response.isSuccessful()) {
                        UserBackend userBackend = response.body();
                        ApiClient.setUser(userBackend);
                        ActivityNavigator.onUserLoaded(userBackend);
                    } else {
                        EventBus.getDefault().post(new FacebookLoginErrorEvent(response));
                        return;
                    }

                    // Reached only on the success branch, so response.body() is the user just
                    // stored.
                    AnalyticsHelper.setUserId(response.body().getId());

                    try {
                        Response<List<UserRole>> rolesResponse = ApiClient.getInstance().getApi().getUserRoles(CoreApplication.getCurrentUserId()).execute();
                        if (rolesResponse.isSuccessful()) {
                            SettingsBaseFragment.saveUserRoles(rolesResponse.body());
                        }
                    } catch (IOException ignored) {
                        // Roles stay unset; the sign-in continues.
                    }

                    Analytics.LoginMethod socialNetwork = Analytics.LoginMethod.FACEBOOK;

                    Analytics.setLoginMethod(socialNetwork);

                    AnalyticsHelper.trackLogin(socialNetwork);
                    // The success event carries no token here, unlike the one FacebookLoginThread
                    // posts.
                    EventBus.getDefault().post(new FacebookLoginSuccessEvent());

                    MyApplication.instance.onUserLoggedIn();

                } catch (IOException e) {
                    // IOExceptions from the login or user call end here with a null response.
                    // Roles IOExceptions were already swallowed above.
                    EventBus.getDefault().post(new FacebookLoginErrorEvent(null));
                }
            }
        }.start();
    }

    /**
     * Starts a mode-0 TokenLoginRunnable on a new thread, which calls signInWithGoogle with these
     * values.
     */
    public static void signInWithPassword(String username, String password) {
        final TokenLoginRunnable loginRunnable = new TokenLoginRunnable(username, password, defaultMode);
        new Thread(loginRunnable).start();
    }

    /**
     * Blocks the calling thread until all of its calls finish. signInWithPassword reaches it
     * through TokenLoginRunnable on a new thread.
     */
    public static void signInWithGoogle(final String loginName, final String loginToken, final String serverAuthCode) {

        try {
            // loginToken is sent as the secret for the Google network. serverAuthCode is not sent
            // anywhere; it is only echoed in the success event.
            Response<OAuth> loginResponse = ApiClient.loginWithSocialNetwork(SocialNetwork.google, loginName, loginToken);

            if (!loginResponse.isSuccessful()) {
                EventBus.getDefault().post(new GoogleLoginErrorEvent(loginResponse));
                return;
            }

            Response<UserBackend> userResponse = ApiClient.getInstance().getApi().getUser(null).execute();

            if (userResponse.isSuccessful()) {
                UserBackend userBackend = userResponse.body();
                ApiClient.setUser(userBackend);
                ActivityNavigator.onUserLoaded(userBackend);
            } else {
                EventBus.getDefault().post(new GoogleLoginErrorEvent(userResponse));
                return;
            }

            // userResponse succeeded here, because the failure branch returned.
            AnalyticsHelper.setUserId(userResponse.body().getId());

            try {
                Response<List<UserRole>> rolesResponse = ApiClient.getInstance().getApi().getUserRoles(CoreApplication.getCurrentUserId()).execute();
                if (rolesResponse.isSuccessful()) {
                    SettingsBaseFragment.saveUserRoles(rolesResponse.body());
                }
            } catch (IOException ignored) {
                // Roles stay unset; the sign-in continues.
            }

            // Roles failures never stop the Google sign-in. Analytics are tagged as GOOGLE whether
            // or not roles were saved.
            Analytics.LoginMethod socialNetwork = Analytics.LoginMethod.GOOGLE;

            Analytics.setLoginMethod(socialNetwork);

            AnalyticsHelper.trackLogin(socialNetwork);

            // serverAuthCode is null when the call comes from TokenLoginRunnable mode 0. From any
            // other mode it is the refreshed access token.
            EventBus.getDefault().post(new GoogleLoginSuccessEvent(serverAuthCode));

            MyApplication.instance.onUserLoggedIn();

        } catch (IOException e) {
            // Covers IOExceptions from the login and user calls. The null response marks that no
            // HTTP reply was received.
            EventBus.getDefault().post(new GoogleLoginErrorEvent(null));
        }
    }
}
