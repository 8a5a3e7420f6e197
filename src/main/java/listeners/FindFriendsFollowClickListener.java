/*
 * Walks the adapter's rows and skips any row that is not a user row. It sets each remaining user's
 * relationship, stores it and queues the change for the server through SendFriendActionWorker.
 * Afterwards it swaps which bulk button is visible and redraws the whole list.
 */
package listeners;

import android.view.View;

import adapters.UserItem;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.views.AnimationUtils;
import com.soltator.workers.SendFriendActionWorker;

import filterhelpers.WineListAdapterHelper;
import pj.DaoSession;

/**
 * The find friends screen's "Follow all" (follow = true) and "Unfollow all" buttons: every user row
 * shown gets the new relationship, stored locally and sent to the server once online.
 */
public class FindFriendsFollowClickListener implements View.OnClickListener {
    public final FindFriendsFragment fragment;
    public final boolean follow;

    /**
     * Only 1 means follow; every other value unfollows.
     */
    public FindFriendsFollowClickListener(FindFriendsFragment fragment, int follow) {
        this.fragment = fragment;
        this.follow = follow == 1;
    }

    @Override
    public void onClick(View view) {
        for (WineListAdapterHelper.WineListItem item : fragment.adapter.wineListHelper.items) {
            if (!(item instanceof UserItem)) {
                continue;
            }
            User user = ((UserItem) item).user;
            UserRelationship relationship = user.getUserRelationship();
            // A user with no stored relationship gets one with both flags false, so that user
            // counts as not followed.
            if (relationship == null) {
                relationship = new UserRelationship(user.getId(), false, false);
            }
            // A pending request counts as followed. Follow all therefore skips users already
            // asked, and Unfollow all withdraws their requests.
            boolean followed = Boolean.TRUE.equals(relationship.getIs_followed_by_me()) || Boolean.TRUE.equals(relationship.getFollow_requested());
            // Users already in the target state get no database write and no queued action.
            if (follow == followed) {
                continue;
            }
            SendFriendActionWorker.FriendAction action = SendFriendActionWorker.FriendAction.NONE;
            if (follow) {
                // Private (authorized) profiles get a follow request, the others a follow.
                boolean request = UserVisibility.authorized.equals(user.getVisibility());
                action = request ? SendFriendActionWorker.FriendAction.REQUESTED : SendFriendActionWorker.FriendAction.FOLLOWING;
                relationship.setFollow_requested(request);
                relationship.setIs_followed_by_me(!request);
            } else {
                relationship.setFollow_requested(false);
                relationship.setIs_followed_by_me(false);
            }
            // The relationship is stored locally and attached to the user object before the server
            // call is queued, so the redrawn rows show the new state at once.
            DaoSession.getUserRelationshipDao().insertOrReplace(relationship);
            user.setUserRelationship(relationship);
            // NONE replaces a follow of this user still waiting to be sent.
            SendFriendActionWorker.enqueue(user.getId(), action);
        }
        // After Follow all, only Unfollow all is shown, and the other way round.
        fragment.followAllButton.setVisibility(follow ? View.GONE : View.VISIBLE);
        fragment.unfollowAllButton.setVisibility(follow ? View.VISIBLE : View.GONE);
        AnimationUtils.showView(fragment.followAllLayout);
        fragment.adapter.notifyDataSetChanged();
    }
}
