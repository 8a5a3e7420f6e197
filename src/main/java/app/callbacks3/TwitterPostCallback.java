/*
 * Retrofit callback for posting a tweet from TwitterFriendsActivity. A failure is only logged
 * under the tag TwitterFriendsActivity. onResponse shows the status "tweet succeeded" without
 * inspecting the response.
 */
package app.callbacks3;

import android.util.Log;

import com.soltator.activities.TwitterFriendsActivity;

import com.twitter.sdk.android.core.models.Tweet;

public class TwitterPostCallback implements retrofit2.Callback<Tweet> {

    public final TwitterFriendsActivity activity;

    public TwitterPostCallback(TwitterFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(retrofit2.Call<Tweet> call, Throwable _throwable) {
        int i = TwitterFriendsActivity.requestCode;
        Log.e("TwitterFriendsActivity", "error: ", _throwable);
    }

    @Override
    public void onResponse(retrofit2.Call<Tweet> call, retrofit2.Response<Tweet> o) {
        this.activity.showStatus("tweet succeeded");
    }
}
