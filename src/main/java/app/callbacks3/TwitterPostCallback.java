package app.callbacks3;

import android.util.Log;

import com.soltator.activities.TwitterFriendsActivity;

import com.twitter.sdk.android.core.models.Tweet;

/**
 * Failures are only logged.
 */
public class TwitterPostCallback implements qw.d_2<Tweet> {

    public final TwitterFriendsActivity activity;

    public TwitterPostCallback(TwitterFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(qw.b_2<Tweet> call, Throwable _throwable) {
        int i = TwitterFriendsActivity.requestCode;
        Log.e("TwitterFriendsActivity", "error: ", _throwable);
    }

    @Override
    public void b(qw.b_2<Tweet> call, qw.y_2<Tweet> o) {
        // The response status is not read, so every completed call shows the success message.
        this.activity.showStatus("tweet succeeded");
    }
}
