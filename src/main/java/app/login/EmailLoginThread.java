/*
 * Signs a user in with an email login name and secret on its own thread and reports the outcome
 * through the default EventBus. run() makes blocking calls in a fixed order: it refreshes the
 * stored token, logs in, loads the user, then loads roles, and each step runs only after the
 * previous one succeeded. The loaded user is stored in ApiClient and passed to ActivityNavigator
 * before analytics are tagged. The success event is posted before the application is told of the
 * login.
 */
package app.login;

import tracking.AnalyticsHelper;
import app.support.ActivityNavigator;
import analytics.Analytics;

import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.jsonModels.UserRole;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.settings.SettingsBaseFragment;

import app.events.LoginSuccessEvent;
import app.events.LoginErrorEvent;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;

public class EmailLoginThread extends Thread {
    /**
     * Login name and secret are fixed at construction and sent unchanged to
     * ApiClient.loginWithEmail.
     */
    public final String loginName;
    public final String loginSecret;

    public EmailLoginThread(String loginName, String loginSecret) {
        this.loginName = loginName;
        this.loginSecret = loginSecret;
    }

    @Override
    public void run() {
        try {

            String refreshToken;
            String accessToken;

            // Every failure emits a LoginErrorEvent event and stops. The event carries the
            // failing response, or null when an IOException was thrown.
            Response<OAuth> oauth = ApiClient.refreshAccessToken(ApiClient.credentials.getRefreshToken());
            if (!oauth.isSuccessful()) {
                EventBus.getDefault().post(new LoginErrorEvent(oauth));
                return;
            }

            OAuth accessTokens = oauth.body();

            // The tokens reported in the success event are these ones from the refresh call, read
            // before the email login runs, not any tokens from the login response.
            accessToken = accessTokens.getAccessToken();
            refreshToken = accessTokens.getRefreshToken();

            Response<OAuth> loginResponse = ApiClient.loginWithEmail(loginName, loginSecret);

            if (!loginResponse.isSuccessful()) {
                EventBus.getDefault().post(new LoginErrorEvent(loginResponse));
                return;
            }

            // This runs only after both earlier calls succeeded. An unsuccessful response posts
            // the error and skips analytics, roles and the success event.
            Response<UserBackend> userResponse = ApiClient.getInstance().getApi().getUser(null).execute();

            if (userResponse.isSuccessful()) {
                UserBackend userBackend = userResponse.body();
                ApiClient.setUser(userBackend);
                ActivityNavigator.onUserLoaded(userBackend);
            } else {
                EventBus.getDefault().post(new LoginErrorEvent(userResponse));
                return;
            }

            // userResponse is known to be successful here, because the else branch returned.
            AnalyticsHelper.setUserId(userResponse.body().getId());

            try {
                // Roles are requested for CoreApplication.getCurrentUserId(), read after setUser
                // above. An unsuccessful roles response is passed over without an error event,
                // just as an IOException is.
                Response<List<UserRole>> rolesResponse = ApiClient.getInstance().getApi().getUserRoles(CoreApplication.getCurrentUserId()).execute();
                if (rolesResponse.isSuccessful()) {
                    SettingsBaseFragment.saveUserRoles(rolesResponse.body());
                }
            } catch (IOException ignored) {
                // Roles stay unset; the sign-in continues.
            }

            Analytics.LoginMethod socialNetwork = Analytics.LoginMethod.EMAIL;

            Analytics.setLoginMethod(socialNetwork);

            AnalyticsHelper.trackLogin(socialNetwork);
            EventBus.getDefault().post(new LoginSuccessEvent(accessToken, refreshToken));

            MyApplication.instance.onUserLoggedIn();

        } catch (IOException e) {
            // IOExceptions from the refresh, login or user call land here. A roles IOException is
            // caught earlier and never reaches this handler.
            EventBus.getDefault().post(new LoginErrorEvent(null));
        }
    }
}
