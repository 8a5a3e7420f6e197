/*
 * Retrofit callback for a friends list request made by FriendsListActivity. A failed call or a
 * non-2xx response switches the view animator to child 3. A successful body updates hasMore and is
 * passed to showUsers.
 */
package app.callbacks3;

import com.soltator.activities.FriendsListActivity;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.List;

public class FriendsListCallback implements retrofit2.Callback<List<UserBackend>> {

    public final FriendsListActivity activity;

    public FriendsListCallback(FriendsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(retrofit2.Call<List<UserBackend>> call, Throwable t) {
        activity.viewAnimator.setDisplayedChild(3);
    }

    @Override
    public void onResponse(retrofit2.Call<List<UserBackend>> _call, retrofit2.Response<List<UserBackend>> response) {
        if (response.isSuccessful()) {
            final List<UserBackend> users = response.body();
            // A full page of 50 users means another page may exist. For example, 50 sets hasMore
            // to true and 49 sets it to false.
            activity.hasMore = users.size() >= 50;
            FriendsListActivity.showUsers(activity, users, true);
        } else {
            activity.viewAnimator.setDisplayedChild(3);
        }
    }
}
