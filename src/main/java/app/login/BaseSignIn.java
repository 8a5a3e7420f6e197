package app.login;

import tracking.AnalyticsHelper;
import app.events.LoginErrorEvent;
import app.events.LoginSuccessEvent;
import app.support.ActivityNavigator;
import analytics.Analytics;

import com.soltator.MyApplication;
import com.soltator.jsonModels.UserRole;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.settings.SettingsBaseFragment;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

/**
 * E-mail sign-in: the password grant, then the user and roles are loaded. The outcome arrives as
 * a LoginSuccessEvent or a LoginErrorEvent.
 */
public class BaseSignIn {

    /**
     * Blocks, so callers stay off the main thread. Without keepSignedIn the refresh token is
     * dropped, so the session ends when the access token expires.
     */
    public static void signIn(String loginName, String loginSecret, boolean keepSignedIn) {
        try {
            Response<OAuth> loginResponse = ApiClient.loginWithEmail(loginName, loginSecret);
            if (!loginResponse.isSuccessful()) {
                EventBus.getDefault().post(new LoginErrorEvent(loginResponse));
                return;
            }

            Response<UserBackend> userResponse = ApiClient.getInstance().getApi().getUser(null).execute();
            if (!userResponse.isSuccessful()) {
                EventBus.getDefault().post(new LoginErrorEvent(userResponse));
                return;
            }
            UserBackend userBackend = userResponse.body();
            ApiClient.setUser(userBackend);
            ActivityNavigator.onUserLoaded(userBackend);
            AnalyticsHelper.setUserId(userBackend.getId());

            // A failed roles request does not fail the sign-in.
            try {
                Response<List<UserRole>> rolesResponse = ApiClient.getInstance().getApi().getUserRoles(userBackend.getId()).execute();
                if (rolesResponse.isSuccessful()) {
                    SettingsBaseFragment.saveUserRoles(rolesResponse.body());
                }
            } catch (IOException ignored) {
                // Roles stay unset; the sign-in continues.
            }

            Analytics.setLoginMethod(Analytics.LoginMethod.EMAIL);
            AnalyticsHelper.trackLogin(Analytics.LoginMethod.EMAIL);
            OAuth tokens = loginResponse.body();
            if (!keepSignedIn) {
                tokens.refresh_token = null;
            }
            EventBus.getDefault().post(new LoginSuccessEvent(tokens.getAccessToken(), tokens.getRefreshToken()));
            MyApplication.instance.onUserLoggedIn();
        } catch (IOException e) {
            EventBus.getDefault().post(new LoginErrorEvent(null));
        }
    }
}
