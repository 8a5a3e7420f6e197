package listeners;

import com.soltator.CoreApplication;
import com.soltator.fragments.FindFriendsFragment;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * Twitter sign-in started from the find friends screen: loads the Twitter friends, or leaves the
 * network when the sign-in failed.
 */
public class FindFriendsSignInCallback extends Callback<TwitterSession> {
    public final FindFriendsFragment fragment;

    public FindFriendsSignInCallback(FindFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(Result<TwitterSession> result) {
        CoreApplication.instance.getPreferences().edit().putString("twitter_user_name", result.data.getUserName()).apply();
        fragment.loadTwitterFriends();
    }

    @Override
    public void failure(TwitterException exception) {
        fragment.setNetwork(null);
    }
}
