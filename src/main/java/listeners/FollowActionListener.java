package listeners;

import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.restmanager.vivinomodels.UserBackend;

/**
 * Receives the actions taken on a friend row: follow changes and the row being opened.
 */
public interface FollowActionListener {

    void onFriendsUpdated();

    void onUserUpdated(UserBackend user);

    void onFollow(Long userId);

    void onUnfollow(Long userId);

    void onUnseenFollowerRequests(int unseenFollowerRequests);

    void onFriendSelected(UsersFbFriends user);
}
