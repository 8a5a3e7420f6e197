// Stand-in for the Twitter kit (not served): a session with its token and the user's id.
package twitter;

import com.twitter.sdk.android.core.TwitterAuthToken;

public class TwitterSessionDetails {
    private final TwitterAuthToken authToken;
    private final long userId;

    public TwitterSessionDetails(TwitterAuthToken authToken, long userId) {
        this.authToken = authToken;
        this.userId = userId;
    }

    public TwitterAuthToken getAuthToken() {
        return authToken;
    }

    public long getUserId() {
        return userId;
    }
}
