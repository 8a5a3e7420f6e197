// Stand-in for the Twitter kit (not served): the kit's one instance, its session store and the tweets
// posted (kept in memory, nothing is sent).
package twitter;

public class TwitterManager {
    private static final TwitterManager instance = new TwitterManager();

    public final SessionStore sessionManager = new SessionStore();
    public final java.util.List<String> postedTweets = new java.util.ArrayList<>();

    public static TwitterManager getInstance() {
        return instance;
    }

    public synchronized void postTweet(TwitterUserSession session, String text) {
        postedTweets.add(session.getUserName() + ": " + text);
    }
}
