/*
 * Reacts to a refreshed access token from the Facebook SDK on the find-friends screen. Without the
 * user_friends permission it asks the login manager again with extra read permissions; with it,
 * the token is kept on the fragment and a me graph request is sent whose reply goes to
 * CallbackHub.
 */
package app.ui.listeners;

import android.os.Bundle;

import app.callbacks2.CallbackHub;
import app.support.ActivityNavigator;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.soltator.fragments.FindFriendsFragment;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class FindFriendsTokenCallback implements AccessToken.AccessTokenRefreshCallback {
    public final FindFriendsFragment fragment;
    /**
     * List passed in by the caller; it is added to in place before the login retry, so the
     * caller's list grows too.
     */
    public final List readPermissions;

    public FindFriendsTokenCallback(FindFriendsFragment findFriendsFragment, List list) {
        this.fragment = findFriendsFragment;
        this.readPermissions = list;
    }

    @Override
    public void OnTokenRefreshed(AccessToken accessToken) {
        Set permissions = accessToken.getPermissions();
        // A null permission set is treated the same as one lacking user_friends.
        if (permissions == null || !permissions.contains("user_friends")) {
            this.readPermissions.addAll(Arrays.asList(ActivityNavigator.FACEBOOK_PERMISSIONS));
            LoginManager.getInstance().logInWithReadPermissions(this.fragment.getActivity(), this.readPermissions);
            return;
        }
        if (permissions.contains("user_friends")) {
            FindFriendsFragment findFriendsFragment = this.fragment;
            findFriendsFragment.accessToken = accessToken;
            GraphRequest request = GraphRequest.newMeRequest(accessToken, new CallbackHub(findFriendsFragment, accessToken));
            Bundle bundle = new Bundle();
            // Fields requested from the graph; the reply reaches CallbackHub together with the
            // fragment and token.
            bundle.putString("fields", "email, id, name, link, first_name, last_name, locale");
            request.setParameters(bundle);
            request.executeAsync();
        }
    }

    @Override
    public void OnTokenRefreshFailed(FacebookException facebookException) {
    }
}
