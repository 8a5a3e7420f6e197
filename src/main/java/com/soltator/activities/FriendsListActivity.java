package com.soltator.activities;

import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.ApiClient;

import java.util.ArrayList;
import java.util.List;

import app.callbacks3.FriendsListCallback;
import soltator.web.app.R;

/**
 * A user's friends (extra arg_user_id, the signed-in user by default), loaded 50 at a time as the
 * list scrolls to its end. The animator shows 0 loading, 1 the list, 2 no friends, 3 an error.
 */
public class FriendsListActivity extends BaseActivity {
    public static final int PAGE_SIZE = 50;

    public ViewAnimator viewAnimator;
    public boolean hasMore;
    public long userId;
    public final List<UserBackend> users = new ArrayList<>();
    public final List<String> names = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getIntent().getLongExtra("arg_user_id", CoreApplication.getCurrentUserId());
        viewAnimator = new ViewAnimator(this);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // hasMore is cleared while a page loads, so each page is asked for once.
                if (hasMore && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    hasMore = false;
                    loadPage();
                }
            }
        });
        TextView emptyText = new TextView(this);
        emptyText.setText(getString(R.string.no_friends_yet));
        TextView errorText = new TextView(this);
        errorText.setText(R.string.error);
        viewAnimator.addView(new ProgressBar(this));
        viewAnimator.addView(list);
        viewAnimator.addView(emptyText);
        viewAnimator.addView(errorText);
        setContentView(viewAnimator);
        loadPage();
    }

    public void loadPage() {
        ApiClient.getInstance().getService().getFriends(userId, users.size(), PAGE_SIZE).enqueue(new FriendsListCallback(this));
    }

    /** Adds a loaded page; with show, the list (or the no-friends text) is shown. */
    public static void showUsers(FriendsListActivity activity, List<UserBackend> users, boolean show) {
        activity.users.addAll(users);
        for (UserBackend user : users) {
            activity.names.add(user.getAlias());
        }
        activity.adapter.notifyDataSetChanged();
        if (show) {
            activity.viewAnimator.setDisplayedChild(activity.users.isEmpty() ? 2 : 1);
        }
    }
}
