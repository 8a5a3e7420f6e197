/*
 * Handles Twitter login for the review screen. On success it sends the session's token and id to
 * the backend social-connect endpoint. The backend's reply goes to a SocialConnectCallback built
 * around this object, which gives it access to the activity. On failure it unchecks the switch and
 * shows the error in a toast.
 */
package app.callbacks3;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Session;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.soltator.CoreApplication;
import com.soltator.activities.ReviewActivity;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.retrofit.ApiClient;

/**
 * By the code below, success stores the user name and starts the connect call. failure undoes the switch and
 * shows the error.
 */
public class TwitterConnectCallback extends Callback<TwitterSession> {

    public final ReviewActivity activity;

    public TwitterConnectCallback(ReviewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void success(Result<TwitterSession> twitterSessionResult) {
        CoreApplication.instance.getPreferences().edit().putString("twitter_user_name", twitterSessionResult.data.getUserName()).apply();

        Session twitterSessionDetails = twitterSessionResult.data;
        TwitterAuthToken authToken = (TwitterAuthToken) twitterSessionDetails.getAuthToken();
        // The token and secret are joined with a vertical bar, so token "a" and secret "b" become
        // "a|b".
        String tokenStr = authToken.token + "|" + authToken.secret;
        // The numeric session id is sent as its decimal string.
        retrofit2.Call connectCall = ApiClient.getInstance().getService().connectToSocialNetwork(SocialNetwork.twitter, String.valueOf(twitterSessionDetails.getId()), tokenStr);

        connectCall.enqueue(new SocialConnectCallback(this));

    }

    @Override
    public void failure(TwitterException exception) {
        // Unchecking the switch keeps it in line with the failed login.
        this.activity.twitterSwitch.setChecked(false);
        CoreApplication.showToast(exception.getMessage());
    }
}
