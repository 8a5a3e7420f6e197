/*
 * Hosts a FindFriendsFragment declared in the layout and connects the action-bar SearchView to it.
 * Each change to the query text goes to a SearchFilter, along with whether the fragment has a
 * network selected. Expanding the search item shows the fragment's pills list; collapsing it may
 * hide that list and then either clears the results or searches again with the current text.
 * Activity results and Facebook user data go straight to the fragment. The fragment is set in
 * onCreate, but the SearchView exists only after onCreateOptionsMenu, so the query accessors check
 * it for null.
 */
package com.soltator.activities;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;

import adapters.PillsAdapter;

import app.callbacks.CallbackDispatcher;

import com.soltator.fragments.FindFriendsFragment;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;

import filterhelpers.RegionFilterHelper;
import filterhelpers.VarietyFilterHelper;

import app.support.SearchFilter;

import org.json.JSONObject;

import config.Clipboard;

import soltator.web.app.R;

public class FindFriendsActivity extends BaseFragmentActivity implements VarietyFilterHelper.Listener, RegionFilterHelper.Listener
{
    public static final int REQUEST_CODE = 0;
    public FindFriendsFragment friendsFragment;
    public MenuItem searchMenuItem;
    public SearchView searchView;
    public SearchFilter queryDebouncer;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the fragment, whatever the request code, so requests the fragment
        // starts come back to it; friendsFragment must already be set in onCreate.
        this.friendsFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getSearchQuery()
    {
        // Returns an empty string rather than null when the menu is not built yet or the query is
        // empty.
        return searchView != null && !TextUtils.isEmpty(searchView.getQuery()) ? searchView.getQuery().toString() : "";
    }

    @Override
    public void onSearchCleared()
    {
        if (searchView != null)
        {
            // Passing true submits the empty query, and the text change also reaches
            // onQueryTextChange, which sends "" through the filter.
            searchView.setQuery("", true);
        }
    }

    @Override
    public String getNetworkTitle()
    {
        PillsAdapter.PillsNetwork network = this.friendsFragment.network;
        // Gives an empty title while the fragment has no network selected.
        return network != null ? getString(network.titleRes) : "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_friends);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            ViewUtils.setActionBarTypeface(this);
        }
        // The fragment comes from the inflated layout, so this lookup must follow setContentView.
        this.friendsFragment = (FindFriendsFragment)getSupportFragmentManager().findFragmentById(R.id.find_friends);
        this.queryDebouncer = new SearchFilter(600L, new CallbackDispatcher(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.new_find_friends, menu);
        this.searchMenuItem = menu.findItem(R.id.action_search);
        this.searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener()
        {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item)
            {
                if (!Clipboard.hasText())
                {
                    FindFriendsFragment fragment = friendsFragment;
                    // 0 is View.VISIBLE, so the pills list is hidden only if it is showing; all of
                    // this is skipped while Clipboard reports text.
                    if (fragment.pillsRecyclerView.getVisibility() == 0)
                    {
                        AnimationUtils.hideView(fragment.pillsRecyclerView);
                    }
                    friendsFragment.adapter.clearItems();
                }
                // This runs whether or not the clipboard branch ran: with no network the adapter
                // is cleared, otherwise the current query is searched again.
                FindFriendsFragment fragment = friendsFragment;
                if (fragment.network == null)
                {
                    friendsFragment.adapter.clearItems();
                }
                else
                {
                    fragment.search(searchView.getQuery().toString());
                }
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item)
            {
                FindFriendsFragment fragment = friendsFragment;
                // 8 is View.GONE, so the pills list is animated in only when it is fully hidden.
                if (fragment.pillsRecyclerView.getVisibility() == 8)
                {
                    AnimationUtils.showView(fragment.pillsRecyclerView);
                }
                return true;
            }
        });
        this.searchView = (SearchView)searchMenuItem.getActionView();
        ((SearchView.SearchAutoComplete)this.searchView.findViewById(androidx.appcompat.R.id.search_src_text)).setTextColor(getResources().getColor(R.color.glass_bright_247));
        this.searchView.setQueryHint(getString(R.string.search_friends));
        // Keeps the search field expanded instead of collapsing it to an icon; clearFocus below
        // stops it from taking focus when the menu is built.
        this.searchView.setIconifiedByDefault(false);
        SearchManager searchManager = (SearchManager)getSystemService("search");
        this.searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        this.searchView.clearFocus();
        ((ImageView)this.searchView.findViewById(androidx.appcompat.R.id.search_close_btn)).setImageResource(R.drawable.ic_close_gray_24dp);
        this.searchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextChange(String s)
            {
                // Every edit goes through the filter; the flag is true only while the fragment has
                // a network.
                queryDebouncer.search(s, friendsFragment.network != null);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String s)
            {
                // Returning true marks the submit as handled, so the SearchView does not run its
                // default search action.
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (android.R.id.home == item.getItemId())
        {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFacebookUserData(JSONObject token, boolean connect)
    {
        // Only the connect flag reaches the fragment; the token is not used here.
        this.friendsFragment.loadFacebookFriends(connect);
    }
}
