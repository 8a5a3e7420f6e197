// Stand-in for the Twitter kit (not served): a signed-in user's session.
package twitter;

import com.twitter.sdk.android.core.TwitterAuthToken;

public class TwitterUserSession extends TwitterSessionDetails {
    private final String userName;

    public TwitterUserSession(TwitterAuthToken authToken, long userId, String userName) {
        super(authToken, userId);
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }
}
