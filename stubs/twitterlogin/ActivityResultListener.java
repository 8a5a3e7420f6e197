// Stand-in for the Twitter kit (not served): the sign-in client. There is no Twitter app or web
// sign-in here, so every sign-in fails at once.
package twitterlogin;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import twitter.TwitterCallback;
import twitter.TwitterLoginError;

public class ActivityResultListener {
    public static final String UNAVAILABLE = "Twitter sign-in is not available";

    public void authorize(Activity activity, TwitterCallback<?> callback) {
        callback.onFailure(new TwitterLoginError(UNAVAILABLE));
    }

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        callback.failure(new TwitterException(UNAVAILABLE));
    }

    /** Sign-in results for request code 140 would arrive here; none is ever started. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
