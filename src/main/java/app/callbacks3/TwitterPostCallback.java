package app.callbacks3;

import android.util.Log;

import com.soltator.activities.TwitterFriendsActivity;

import fi.TweetResponse;

/**
 * Failures are only logged.
 */
public class TwitterPostCallback implements retrofit2.Callback<TweetResponse> {

    public final TwitterFriendsActivity activity;

    public TwitterPostCallback(TwitterFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(retrofit2.Call<TweetResponse> call, Throwable _throwable) {
        int i = TwitterFriendsActivity.requestCode;
        Log.e("TwitterFriendsActivity", "error: ", _throwable);
    }

    @Override
    public void onResponse(retrofit2.Call<TweetResponse> call, retrofit2.Response<TweetResponse> o) {
        // The response status is not read, so every completed call shows the success message.
        this.activity.showStatus("tweet succeeded");
    }
}
