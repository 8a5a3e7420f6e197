/*
 * Handles the result of a Twitter login. On success it saves the user name in preferences and
 * sends the session id and token to the backend connect call. That reply is handled by a
 * ConnectSocialCallback that holds this object. Login failures are ignored.
 */
package app.callbacks3;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Session;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.soltator.CoreApplication;
import com.soltator.activities.EngagementSocialActivity;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.retrofit.ApiClient;

public class TwitterLoginCallback extends Callback<TwitterSession> {

  /**
   * ConnectSocialCallback reaches the activity through this field.
   */
  public final EngagementSocialActivity activity;

  public TwitterLoginCallback(EngagementSocialActivity activity) {
    this.activity = activity;
  }

  @Override
  public void failure(TwitterException e) {
  }

  @Override
  public void success(Result<TwitterSession> result) {
    CoreApplication.instance.getPreferences().edit().putString("twitter_user_name", result.data.getUserName()).apply();
    Session session = result.data;
    TwitterAuthToken authToken = (TwitterAuthToken) session.getAuthToken();
    // The id is sent as a decimal string, and the credential is sent as the token and the secret
    // joined by a pipe character.
    ApiClient.getInstance().getService().connectToSocialNetwork(SocialNetwork.twitter,
      String.valueOf(session.getId()), authToken.token + "|" + authToken.secret)
      .enqueue(new ConnectSocialCallback(this));
  }
}
