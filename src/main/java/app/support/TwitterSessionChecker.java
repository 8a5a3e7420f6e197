/*
 * Reports whether the active Twitter session holds an auth token. When it does not, the stored
 * user name preference and the active session are both cleared, so no partial login state remains.
 * The session manager is cast to SessionStore and the session to TwitterUserSession.
 */
package app.support;

import com.twitter.sdk.android.core.TwitterAuthToken;
import com.soltator.CoreApplication;

import java.util.Objects;

import twitter.SessionStore;
import twitter.TwitterManager;
import twitter.TwitterUserSession;

public class TwitterSessionChecker {
    public static boolean isTwitterLoggedIn () {
        boolean twitterLoggedIn = false;
        TwitterUserSession twitterSession = (TwitterUserSession) ((SessionStore) TwitterManager.getInstance().sessionManager).getActiveSession();
        if (twitterSession != null
                && twitterSession.getAuthToken() != null) {
            Objects.requireNonNull((TwitterAuthToken) twitterSession.getAuthToken());
            twitterLoggedIn = true;
        }
        if (!twitterLoggedIn) {
            // Not logged in: clear the stored Twitter user name and session.
            CoreApplication.instance.getPreferences().edit().remove("twitter_user_name").apply();
            ((SessionStore) TwitterManager.getInstance().sessionManager).clearActiveSession();
        }
        return twitterLoggedIn;
    }
}
