package app.sync;

import android.util.Log;

import app.support.ActivityNavigator;

import com.soltator.jsonModels.UserRole;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.settings.SettingsBaseFragment;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

/**
 * Right after the tokens are stored: loads the signed-in user and their roles. Blocks, so it runs
 * off the main thread; a failure leaves nobody signed in.
 */
public final class LoginTasks {

    public static void run() {
        try {
            Response<UserBackend> userResponse = ApiClient.getInstance().getApi().getUser(null).execute();
            UserBackend user = userResponse.body();
            if (!userResponse.isSuccessful() || user == null) {
                return;
            }
            ApiClient.setUser(user);
            ActivityNavigator.onUserLoaded(user);
            Response<List<UserRole>> rolesResponse = ApiClient.getInstance().getApi().getUserRoles(user.getId()).execute();
            if (rolesResponse.isSuccessful()) {
                SettingsBaseFragment.saveUserRoles(rolesResponse.body());
            }
        } catch (IOException e) {
            Log.w("LoginTasks", "loading the user failed", e);
        }
    }
}
