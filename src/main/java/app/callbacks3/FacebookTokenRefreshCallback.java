/*
 * Handles the result of refreshing a Facebook access token for the review screen. On success it
 * keeps the new token on the activity and sends an asynchronous Graph "me" request, whose reply
 * goes to a CallbackHub built with the activity and token. On failure it only re-enables the
 * publish button.
 */
package app.callbacks3;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.soltator.activities.ReviewActivity;

import app.callbacks2.CallbackHub;

public class FacebookTokenRefreshCallback implements AccessToken.AccessTokenRefreshCallback {

    public final ReviewActivity activity;

    public FacebookTokenRefreshCallback(ReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnTokenRefreshed(final AccessToken accessToken) {
        // Successful token refresh, store in the activity and do the request
        activity.facebookToken = accessToken;
        GraphRequest request = GraphRequest.newMeRequest(activity.facebookToken, new CallbackHub(activity, accessToken));
        final Bundle parameters = new Bundle();
        // The fields parameter limits the Graph response to these profile fields.
        parameters.putString("fields", "email, id, name, link, first_name, last_name, locale");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void OnTokenRefreshFailed(FacebookException exception) {
        // Token refresh failed, enable the publish button again
        activity.publishButton.setEnabled(true);
    }
}
