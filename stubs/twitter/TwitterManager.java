// Stand-in for the Twitter kit (not served): the kit's one instance and its session store.
package twitter;

public class TwitterManager {
    private static final TwitterManager instance = new TwitterManager();

    public final SessionStore sessionManager = new SessionStore();

    public static TwitterManager getInstance() {
        return instance;
    }
}
