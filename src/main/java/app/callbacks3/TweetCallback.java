/*
 * Handles the result of posting a tweet from the share screen. A successful HTTP response shows a
 * success message and closes the activity. A non-success status or a network failure logs the
 * error and shows the failure message, and the screen stays open.
 */
package app.callbacks3;

import android.util.Log;

import com.soltator.activities.ShareToTwitterActivity;

import soltator.web.app.R;

public class TweetCallback implements retrofit2.Callback<com.twitter.sdk.android.core.models.Tweet>
{
    public final ShareToTwitterActivity activity;

    public TweetCallback(ShareToTwitterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<com.twitter.sdk.android.core.models.Tweet> call, retrofit2.Response<com.twitter.sdk.android.core.models.Tweet> response) {
        // Retrofit calls onResponse for any HTTP status, so error codes must be caught here.
        if (!response.isSuccessful()) {
            Log.e("ShareToTwitterActivity", "error: HTTP " + response.code());
            activity.showMessage(activity.getString(R.string.tweet_failed));
            return;
        }
        activity.showMessage(activity.getString(R.string.tweet_succeeded));
        activity.finish();
    }

    @Override
    public void onFailure(retrofit2.Call<com.twitter.sdk.android.core.models.Tweet> call, Throwable throwable) {
        Log.e("ShareToTwitterActivity", "error: ", throwable);
        activity.showMessage(activity.getString(R.string.tweet_failed));
    }
}
