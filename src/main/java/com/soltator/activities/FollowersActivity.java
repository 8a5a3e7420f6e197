/*
 * Lists the current user's follow requests and followers. Both come from the API in pages of 50
 * and are cached as UsersFbFriends rows keyed by user id and a screen value of 2. loadFollowers
 * saves a page, rebuilds the list with populateList(true), which reads both groups back from the
 * database, and then calls loadFollowerRequests while hasMoreRequests is set. When scrolling stops
 * at the bottom, an offset grows and the next page loads; the visible footer marks a load in
 * progress. The ViewFlipper shows child 0 before a retry, 1 once the list is built, 2 when both
 * groups are empty and 3 on errors. Leaving the screen clears the new-friend flag on cached rows,
 * and results from a profile screen put the updated friend back into place.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import adapters.FollowersAdapter;

import app.network2.AnalyticsTracker;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserRelationshipDao;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.databasemanager.vivinomodels.UsersFbFriendsDao;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.ViewUtils;

import app.callbacks3.AppUtils;
import common.BaseApiActivity;

import okhttp3.ResponseBody;

import pj.DaoSession;

import app.network.ErrorParser;

import events.FollowersUpdatedEvent;

import app.support.ActivityNavigator;

import items.HeaderListItem;
import items.ListItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import listeners.FollowActionListener;

import navigation.AccountNavigator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import app.injection.ActivityComponentBase;
import retrofit2.Callback;
import retrofit2.Response;

import rows.FriendListItem;

import soltator.web.app.R;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class FollowersActivity extends BaseApiActivity implements View.OnClickListener, AbsListView.OnScrollListener, FollowActionListener
{
    public FollowersAdapter adapter;
    public AnalyticsTracker analyticsTracker;
    public UsersFbFriends selectedFriend;

    public final String TAG = "FollowersActivity";

    public View footerView;
    /**
     * The offset sent with the next followers page; it grows by 50 on each scroll-triggered load
     * and is never reset.
     */
    public int followersOffset = 0;
    public int requestsOffset = 0;
    public ArrayList<UsersFbFriends> followRequests = new ArrayList<>();
    public ArrayList<UsersFbFriends> followers = new ArrayList<>();
    /**
     * The adapter's backing list, which populateList clears and rebuilds from followRequests and
     * followers.
     */
    public ArrayList<ListItem> listItems = new ArrayList<>();
    public ListView listView;
    public String userName;
    public long userId;
    public TextView tryAgainView;
    public TextView errorMessageView;
    public ViewFlipper viewFlipper;
    /**
     * Taken from the "followers" extra; while it stays 0, populateList replaces it with the number
     * of cached followers.
     */
    public int followerCount = 0;
    public boolean hasMoreFollowers = false;
    /**
     * It starts as true, so the first successful followers response always goes on to load
     * requests.
     */
    public boolean hasMoreRequests = true;

    /**
     * Clears new_friend on every cached row for this user with screen 2, writing each row back one
     * at a time, and then finishes. Both Back and Home go through here.
     */
    public final void markSeenAndFinish()
    {
        QueryBuilder qb = DaoSession.getUsersFbFriendsDao().queryBuilder();
        qb.where(UsersFbFriendsDao.Properties.User_id.eq(Long.valueOf(this.userId)), new WhereCondition[]{UsersFbFriendsDao.Properties.Screen.eq(Integer.valueOf(2))});
        for (UsersFbFriends ftu : (List<UsersFbFriends>) qb.list())
        {
            ftu.setNew_friend(Boolean.valueOf(false));
            DaoSession.getUsersFbFriendsDao().insertOrReplace(ftu);
        }
        supportFinishAfterTransition();
    }

    @Override
    public void onBackPressed()
    {
        markSeenAndFinish();
    }

    @Override
    public void inject()
    {
        super.inject();
        ((ActivityComponentBase) generatedComponent()).injectFollowersActivity(this);
    }

    @Override
    public void onFriendsUpdated()
    {
        populateList(true);
    }

    /**
     * Shows the empty child only when both groups are empty; otherwise the flipper keeps the list
     * child that populateList set.
     */
    public static void showEmptyState(FollowersActivity activity)
    {
        if (activity.followers.isEmpty() && activity.followRequests.isEmpty())
        {
            activity.viewFlipper.setDisplayedChild(2);
        }
    }

    /**
     * If the body parses to an error, its message is shown as a toast and the screen closes.
     * Otherwise, including the failure path that passes no body, the error child is shown, with
     * texts chosen by AppUtils.isOnline().
     */
    public static void handleError(FollowersActivity activity, ResponseBody response)
    {
        ErrorResponse error = ErrorParser.parse(response);
        if (error != null && error.getError() != null)
        {
            Objects.toString(error.getError());
            Toast.makeText(activity.getApplicationContext(), error.getError().getMessage(), Toast.LENGTH_SHORT).show();
            activity.supportFinishAfterTransition();
        }
        else
        {
            activity.viewFlipper.setDisplayedChild(3);
            if (AppUtils.isOnline())
            {
                activity.errorMessageView.setText(activity.getString(R.string.networkconnectivity_title));
                activity.tryAgainView.setText(activity.getString(R.string.networkconnectivity_desc));
            }
            else
            {
                activity.errorMessageView.setText(activity.getString(R.string.no_internet_connection));
                activity.tryAgainView.setText(activity.getString(R.string.try_again_when_you_are_online));
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btnRetry:
            {
                // Returns to child 0 and reloads; followersOffset is not reset, so the same page
                // is requested again.
                this.viewFlipper.setDisplayedChild(0);
                loadFollowers();
                break;
            }

            case R.id.txtAddFriends:
            {
                if (AppUtils.isOnline())
                {
                    // Only when online: the "profile_modified" preference, true by default, opens
                    // FindFriendsActivity; false opens RegisterActivity.
                    if (CoreApplication.instance.getPreferences().getBoolean("profile_modified", true))
                    {
                        startActivity(new Intent(this, FindFriendsActivity.class));
                    }
                    else
                    {
                        startActivity(new Intent(this, RegisterActivity.class));
                    }
                }
                else
                {
                    showMessage(getString(R.string.no_internet_connection));
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // analyticsTracker is used right after super.onCreate, so injection must have run by this
        // point.
        this.analyticsTracker.trackScreen("Android - Profile - Followers");
        setContentView(R.layout.followers);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            // Without this extra, followerCount stays 0 and is later taken from the loaded
            // followers.
            if (bundle.containsKey("followers"))
            {
                this.followerCount = bundle.getInt("followers");
            }
        }
        ((Button) findViewById(R.id.btnRetry)).setOnClickListener(this);

        this.viewFlipper = findViewById(R.id.viewflipper);
        this.listView = findViewById(R.id.listView);
        // The same current-user id is sent with both API calls, so cached rows and requests refer
        // to one user.
        this.userId = CoreApplication.getCurrentUserId();
        this.userName = getIntent().getStringExtra("user_name");
        findViewById(R.id.txtAddFriends).setOnClickListener(this);
        getSupportActionBar().setTitle(this.userName);
        this.adapter = new FollowersAdapter(this, this.listItems);
        // The footer is inflated once and starts hidden; it serves as the paging spinner and as
        // the guard against overlapping loads. It is added before setAdapter, which older ListView
        // versions require.
        this.footerView = ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.pending_layout, null, false);
        this.footerView.setVisibility(View.GONE);
        this.listView.addFooterView(this.footerView);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnScrollListener(this);
        this.errorMessageView = (TextView)findViewById(R.id.txtErrorMessage);
        this.tryAgainView = (TextView)findViewById(R.id.txtTryAgain);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ViewUtils.setActionBarTypeface(this);
        loadFollowers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FollowersUpdatedEvent event)
    {
        // An update event reloads followers at the current offset, not from the first page.
        loadFollowers();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() != android.R.id.home)
        {
            return super.onOptionsItemSelected(item);
        }
        markSeenAndFinish();
        return true;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        switch (scrollState)
        {
            // Paging is checked only once scrolling stops.
            case SCROLL_STATE_IDLE:
            {
                // At the end of the list: load the next page of followers, then of follow requests
                if (view.getLastVisiblePosition() >= view.getCount() - 1 - 0)
                {
                    // getCount includes the header rows and the footer, so the bottom is reached
                    // when the footer row shows. A visible footer means a load is already in
                    // progress, so idle events do nothing until populateList hides it. Followers
                    // are paged first (offset 0, then 50, then 100…); requests are paged only once
                    // hasMoreFollowers is false.
                    if (this.hasMoreFollowers)
                    {
                        if (this.footerView.getVisibility() != View.VISIBLE)
                        {
                            this.footerView.setVisibility(View.VISIBLE);
                            this.followersOffset += 50;
                            loadFollowers();
                            return;
                        }
                        return;
                    }
                    else if (this.hasMoreRequests && this.footerView.getVisibility() != View.VISIBLE)
                    {
                        this.footerView.setVisibility(View.VISIBLE);
                        this.requestsOffset += 50;
                        loadFollowerRequests();
                        return;
                    }
                    return;
                }
                else
                {
                    return;
                }
            }
            default:
            {
            }
        }
    }

    /**
     * With filter true, both groups are read again from the database: request status true gives
     * requests and false gives followers. With false, the in-memory lists are reused. Example: 3
     * requests, 10 followers and followerCount 0 give 15 items: a header showing 3, 3 rows, a
     * header showing 10, and 10 rows.
     */
    public void populateList(boolean filter)
    {
        this.footerView.setVisibility(View.GONE);
        if (filter)
        {
            QueryBuilder qb = DaoSession.getUsersFbFriendsDao().queryBuilder();
            qb.where(UsersFbFriendsDao.Properties.User_id.eq(Long.valueOf(this.userId)), new WhereCondition[]{UsersFbFriendsDao.Properties.Follower_request_status.eq(Boolean.valueOf(true)), UsersFbFriendsDao.Properties.Screen.eq(Integer.valueOf(2))});
            List<UsersFbFriends> fetchPendingRequests = qb.list();
            this.followRequests.clear();
            if (fetchPendingRequests != null && fetchPendingRequests.size() > 0)
            {
                this.followRequests.addAll(fetchPendingRequests);
            }

            qb = DaoSession.getUsersFbFriendsDao().queryBuilder();
            qb.where(UsersFbFriendsDao.Properties.User_id.eq(Long.valueOf(this.userId)), new WhereCondition[]{UsersFbFriendsDao.Properties.Follower_request_status.eq(Boolean.valueOf(false)), UsersFbFriendsDao.Properties.Screen.eq(Integer.valueOf(2))});
            List<UsersFbFriends> followerList = qb.list();
            this.followers.clear();
            if (followerList != null && followerList.size() > 0)
            {
                this.followers.addAll(followerList);
            }
        }
        this.listItems.clear();
        if (!(this.followRequests == null || this.followRequests.isEmpty()))
        {
            this.listItems.add(new HeaderListItem(this, getString(R.string.follow_requests_peoples), String.format(getString(R.string.xx_peoples), new Object[]{Integer.valueOf(this.followRequests.size())})));
            for (int i = 0; i < this.followRequests.size(); i++)
            {
                this.listItems.add(new FriendListItem(this, (UsersFbFriends) this.followRequests.get(i), this));
            }
        }
        if (!(this.followers == null || this.followers.isEmpty()))
        {
            if (this.followerCount == 0)
            {
                // A nonzero count from the intent wins; otherwise the header shows how many
                // followers are cached so far.
                this.followerCount = this.followers.size();
            }
            this.listItems.add(new HeaderListItem(this, getString(R.string.followers), String.format(getString(R.string.xx_peoples), new Object[]{Integer.valueOf(this.followerCount)})));
            for (int k = 0; k < this.followers.size(); k++)
            {
                this.listItems.add(new FriendListItem(this, (UsersFbFriends) this.followers.get(k), this));
            }
        }
        // setAdapter resets the scroll position, so the ListView state is saved and restored
        // around it to keep the user's place after a page loads.
        Parcelable listState = this.listView.onSaveInstanceState();
        this.listView.setAdapter(this.adapter);
        this.listView.onRestoreInstanceState(listState);
        this.viewFlipper.setDisplayedChild(1);
    }

    /**
     * When offline, only the error child is shown and its texts are not set. Request rows are
     * added or replaced, never deleted first.
     */
    public final void loadFollowerRequests()
    {
        if (AppUtils.isOnline())
        {
            ApiClient.getInstance().getService().getFollowerRequests(
                    CoreApplication.getCurrentUserId(),
                    requestsOffset,
                    50
            ).enqueue(new Callback<List<UserBackend>>()
            {
                @Override
                public void onFailure(Call<List<UserBackend>> call, Throwable t)
                {
                    String str = TAG;
                    String simpleName = t.getMessage();
                    // Reports the failure through handleError with no error body.
                    FollowersActivity.handleError(FollowersActivity.this, null);
                }

                @Override
                public void onResponse(Call<List<UserBackend>> call, Response<List<UserBackend>> response)
                {
                    if (response.isSuccessful())
                    {
                        List<UserBackend> result = response.body();
                        if (!(result == null || result.isEmpty()))
                        {
                            for (UserBackend user : result)
                            {
                                // Each request is cached with a request status of true and screen
                                // 2, so populateList puts it in the requests group.
                                UsersFbFriends ftu = ActivityNavigator.toFbFriend(user, Long.valueOf(userId), Boolean.valueOf(true));
                                ftu.setScreen(2);
                                DaoSession.getUsersFbFriendsDao().insertOrReplace(ftu);
                            }
                        }
                        populateList(true);
                        // Only a full page of 50 allows another request page: 50 gives true, while
                        // 12 or a null body gives false.
                        hasMoreRequests = result != null && result.size() >= 50;
                        showEmptyState(FollowersActivity.this);
                        return;
                    }
                    FollowersActivity.handleError(FollowersActivity.this, response.errorBody());
                }
            });
            return;
        }
        this.viewFlipper.setDisplayedChild(3);
    }

    /**
     * Unlike loadFollowerRequests, this does not check connectivity first; failures go to
     * handleError.
     */
    public final void loadFollowers()
    {
        apiService.getFollowers(
                CoreApplication.getCurrentUserId(),
                this.followersOffset,
                50
        ).enqueue(new Callback<List<UserBackend>>()
        {
            @Override
            public void onFailure(Call<List<UserBackend>> call, Throwable t)
            {
                String str = TAG;
                String simpleName = t.getMessage();
                FollowersActivity.handleError(FollowersActivity.this, null);
            }

            @Override
            public void onResponse(Call<List<UserBackend>> call, Response<List<UserBackend>> response)
            {
                if (response.isSuccessful())
                {
                    List<UserBackend> result = response.body();
                    // On the first page, cached rows for this user and screen 2 that are not
                    // marked new are deleted. This includes request rows, which the request load
                    // that follows adds back, while rows still flagged new survive the refresh.
                    if (followersOffset == 0)
                    {
                        QueryBuilder qb = DaoSession.getUsersFbFriendsDao().queryBuilder();
                        qb.where(UsersFbFriendsDao.Properties.User_id.eq(Long.valueOf(userId)), new WhereCondition[]{UsersFbFriendsDao.Properties.Screen.eq(Integer.valueOf(2)), UsersFbFriendsDao.Properties.New_friend.notEq(Boolean.valueOf(true))});
                        qb.buildDelete().executeDeleteWithoutDetachingEntities();
                    }
                    if (!result.isEmpty())
                    {
                        for (UserBackend user : result)
                        {
                            UsersFbFriends ftu = ActivityNavigator.toFbFriend(user, Long.valueOf(userId), Boolean.valueOf(false));
                            // Rows stored here are marked not new, so markSeenAndFinish and the
                            // delete above treat them as already seen.
                            ftu.setNew_friend(Boolean.valueOf(false));
                            ftu.setScreen(2);
                            DaoSession.getUsersFbFriendsDao().insertOrReplace(ftu);
                        }
                    }
                    populateList(true);
                    // A full page of 50 means another page may exist and enables scroll paging for
                    // followers.
                    hasMoreFollowers = result.size() >= 50;
                    if (hasMoreRequests)
                    {
                        // Requests are reloaded after each followers page while more may exist,
                        // and showEmptyState then runs from that response instead.
                        loadFollowerRequests();
                        return;
                    }
                    showEmptyState(FollowersActivity.this);
                    return;
                }
                FollowersActivity.handleError(FollowersActivity.this, response.errorBody());
            }
        });
    }

    /**
     * These overrides do nothing on this screen.
     */
    @Override
    public void onFacebookUserData(JSONObject token, boolean connect)
    {
    }

    @Override
    public void onUserUpdated(UserBackend user)
    {
    }

    @Override
    public void onFollow(Long userId)
    {
    }

    @Override
    public void onUnfollow(Long userId)
    {
    }

    @Override
    public void onUnseenFollowerRequests(int unseenFollowerRequests)
    {
    }

    @Override
    public void onFriendSelected(UsersFbFriends user)
    {
        this.selectedFriend = user;
        // The friend is shared through the static BaseFragmentActivity.fbFriends, which
        // onActivityResult reads back after the profile closes.
        BaseFragmentActivity.fbFriends = this.selectedFriend;
        if (this.selectedFriend.getFriend_soltatorId() != null && this.selectedFriend.getFriend_soltatorId().longValue() != 0)
        {
            // The profile opens only for a non-null, nonzero id; 1 matches the request code that
            // onActivityResult checks.
            AccountNavigator.openUserProfile(this, this.selectedFriend.getFriend_soltatorId(),1, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only for request code 1 and only while the shared friend is set.
        if (requestCode == 1 && BaseFragmentActivity.getFbFriends() != null)
        {
            int comingIndex;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("REQ_PROFILE user : ");
            stringBuilder.append(BaseFragmentActivity.getFbFriends());
            if (!(this.followers == null || this.followers.isEmpty()))
            {
                comingIndex = -1;
                // The last matching id wins, and the shared friend is put back at that same index
                // so the list order is kept.
                for (UsersFbFriends fbFriend : this.followers)
                {
                    if (!(fbFriend == null || fbFriend.getFriend_soltatorId() == null || BaseFragmentActivity.getFbFriends().getFriend_soltatorId() == null || !fbFriend.getFriend_soltatorId().equals(BaseFragmentActivity.getFbFriends().getFriend_soltatorId())))
                    {
                        comingIndex = this.followers.indexOf(fbFriend);
                    }
                }
                if (comingIndex != -1)
                {
                    this.followers.remove(comingIndex);
                    this.followers.add(comingIndex, BaseFragmentActivity.getFbFriends());
                }
            }
            if (!(this.followRequests == null || this.followRequests.isEmpty()))
            {
                comingIndex = -1;
                for (UsersFbFriends fbFriend : this.followRequests)
                {
                    if (fbFriend != null && fbFriend.getFriend_soltatorId() != null && fbFriend.getFriend_soltatorId().equals(BaseFragmentActivity.getFbFriends().getFriend_soltatorId()))
                    {
                        comingIndex = this.followRequests.indexOf(fbFriend);
                    }
                }
                if (comingIndex != -1)
                {
                    this.followRequests.remove(comingIndex);
                    this.followRequests.add(comingIndex, BaseFragmentActivity.getFbFriends());
                }
            }
            // Updates the selected friend's follow state from the UserRelationship row with the
            // friend's id: is_following comes from is_followed_by_me, and the request status is
            // pending when a follow was requested and none otherwise.
            if (!(this.selectedFriend == null || this.selectedFriend.getFriend_soltatorId() == null || this.selectedFriend.getFriend_soltatorId().longValue() == 0))
            {
                QueryBuilder qb = DaoSession.getUserRelationshipDao().queryBuilder();
                qb.where(UserRelationshipDao.Properties.Id.eq(this.selectedFriend.getFriend_soltatorId()), new WhereCondition[0]);
                List<UserRelationship> userRelationships = qb.build().list();
                if (!(userRelationships == null || userRelationships.isEmpty()))
                {
                    UserRelationship userRelationship = (UserRelationship) userRelationships.get(0);
                    this.selectedFriend.setIs_following(userRelationship.getIs_followed_by_me());
                    if (userRelationship.getFollow_requested())
                    {
                        this.selectedFriend.setRequest_status(RequestStatusType.pending);
                    }
                    else
                    {
                        this.selectedFriend.setRequest_status(RequestStatusType.none);
                    }
                    try
                    {
                        // Any exception from update or refresh is swallowed, and the list is
                        // rebuilt anyway.
                        this.selectedFriend.update();
                        this.selectedFriend.refresh();
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
            // Passing false rebuilds from the in-memory lists, so the swapped-in friends appear
            // without reading the database again.
            populateList(false);
        }
    }
}
