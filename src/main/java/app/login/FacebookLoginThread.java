/*
 * Signs a user in with Facebook credentials on its own thread and reports through the default
 * EventBus using Facebook-specific events. run() refreshes the stored token, logs in with the
 * social network, loads and stores the user, then loads roles. It stops with a
 * FacebookLoginErrorEvent at the first unsuccessful response or IOException. On success it tags
 * analytics with the FACEBOOK method, posts the refreshed access token in
 * FacebookLoginSuccessEvent, and then tells the application that the user logged in.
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

import app.events.FacebookLoginErrorEvent;
import app.events.FacebookLoginSuccessEvent;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;

public class FacebookLoginThread extends Thread {

    public final String loginName;
    public final String loginSecret;

    public FacebookLoginThread(String loginName, String loginSecret) {
        this.loginName = loginName;
        this.loginSecret = loginSecret;
    }

    @Override
    public void run() {

        // Thread.run() only calls a Runnable target, and this thread was given none, so this call
        // does nothing before the login steps.
        super.run();
        try {
            Response<OAuth> oauth = ApiClient.refreshAccessToken(ApiClient.credentials.getRefreshToken());

            if (!oauth.isSuccessful()) {
                EventBus.getDefault().post(new FacebookLoginErrorEvent(oauth));
                return;
            }

            // Only the access token from the refresh is kept, and it becomes the value carried by
            // FacebookLoginSuccessEvent. The refresh token is dropped.
            final String serverAuthCode = oauth.body().getAccessToken();

            // Response<?> is enough here because only isSuccessful() is read and the body is never
            // used.
            Response<?> loginResponse = ApiClient.loginWithSocialNetwork(SocialNetwork.facebook, loginName, loginSecret);
            if (!loginResponse.isSuccessful()) {
                EventBus.getDefault().post(new FacebookLoginErrorEvent(loginResponse));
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

            // Reached only when the user call succeeded, so response.body() is the user just
            // stored.
            AnalyticsHelper.setUserId(response.body().getId());

            try {
                // A failed or unsuccessful roles call lets the sign-in continue. Only the earlier
                // steps can abort it.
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

            EventBus.getDefault().post(new FacebookLoginSuccessEvent(serverAuthCode));

            MyApplication.instance.onUserLoggedIn();

        } catch (IOException e) {
            // Covers IOExceptions from the refresh, login and user calls. The null response marks
            // that no HTTP reply was received.
            EventBus.getDefault().post(new FacebookLoginErrorEvent(null));
        }
    }
}
