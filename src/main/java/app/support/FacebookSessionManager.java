package app.support;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;

import java.util.Arrays;
import java.util.Set;

import app.wine.detail.HighlightsPanel;

/**
 * A screen's Facebook session: the current token, the callback manager that gets the login's
 * activity results, and whether the next login re-authorizes.
 */
public class FacebookSessionManager {
    public CallbackManager callbackManager;
    public AccessToken accessToken;
    public boolean reauthorize = false;

    public void attach(Activity activity) {
        callbackManager = CallbackManager.Factory.create();
        accessToken = AccessToken.getCurrentAccessToken();
    }

    /** Asks Facebook again for the permissions the current token lacks. */
    public void requestMissingPermissions(Activity activity) {
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(HighlightsPanel.facebookPermissions));
    }

    /**
     * Signs in to Facebook: a token that lacks any of HighlightsPanel.facebookPermissions asks for
     * them, otherwise a read-permission login starts.
     */
    public void login(Activity activity, boolean reauthorize, boolean publish) {
        this.reauthorize = reauthorize;
        if (accessToken != null) {
            Set<String> permissions = accessToken.getPermissions();
            if (permissions == null || !permissions.containsAll(Arrays.asList(HighlightsPanel.facebookPermissions))) {
                requestMissingPermissions(activity);
                return;
            }
        }
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(HighlightsPanel.facebookPermissions));
    }
}
