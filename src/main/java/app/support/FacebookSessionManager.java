package app.support;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.soltator.activities.BaseFragmentActivity;

import java.util.Arrays;

import app.wine.detail.HighlightsPanel;

/**
 * A screen's Facebook session: the current token, the callback manager that gets the login's
 * activity results, and whether the next login re-authorizes.
 */
public class FacebookSessionManager {
    public CallbackManager callbackManager;
    public AccessToken accessToken;
    public boolean reauthorize = false;

    public void attach(BaseFragmentActivity activity) {
        callbackManager = CallbackManager.Factory.create();
        accessToken = AccessToken.getCurrentAccessToken();
    }

    /** Asks Facebook again for the permissions the current token lacks. */
    public void requestMissingPermissions(BaseFragmentActivity activity) {
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(HighlightsPanel.facebookPermissions));
    }
}
