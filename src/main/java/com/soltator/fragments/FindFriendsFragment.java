/*
 * Shows a list of users to follow: either the app's own user search or the friends from one
 * selected social network (Facebook, Google or Twitter). On creation it requests top users for the
 * stored country and featured users. setNetwork and onQueryTextChange both lead into search.
 * Online, search shows the per-network cached list, starts that network's sign-in or friend
 * request, or sends a paged socket search; offline, it blocks paging and can show only cached
 * lists. Network friends pass through onUsersLoaded, which converts, sorts and caches them, and
 * then showUsers, which filters them by the query and picks the follow-all or unfollow-all button.
 * pendingRequests drives the progress indicator, while loadGate, endReached and searchOffset
 * control further page loads.
 */
package com.soltator.fragments;

import app.tasks.EventDispatcher;
import app.tasks.ItemListController;
import adapters.PillsAdapter;
import adapters.UserItem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks2.CallbackHub;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.jsonModels.WebSocketSearchRequest;
import com.soltator.jsonModels.WebSocketSearchRequestPayload;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.AnimationUtils;
import com.soltator.views.PaginatedRecyclerView;

import config.Clipboard;
import config.FacebookSessionChecker;
import config.PreferenceUtils;

import filterhelpers.RegionFilterHelper;
import filterhelpers.VarietyFilterHelper;
import filterhelpers.WineListAdapterHelper;

import hosts.GmailHost;
import hosts.GooglePlusHost;
import hosts.NetworkHost;
import hosts.SearchHost;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ui.listeners.FindFriendsAddCallback;
import listeners.FindFriendsFollowClickListener;
import app.ui.listeners.FindFriendsRanksCallback;
import app.ui.listeners.FindFriendsRefreshRunnable;
import listeners.FindFriendsSignInCallback;
import app.ui.listeners.FindFriendsTokenCallback;
import app.ui.listeners.FindFriendsUsersCallback;

import twitterlogin.ActivityResultListener;

import session.UserSession;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import sorting.UserComparators;

import app.support.ActivityNavigator;
import app.support.AppLog;
import app.support.FindFriendsController;
import support.GooglePlusFriendsFetcher;
import support.LoadGate;
import app.support.ProfileSyncManager;
import app.support.TwitterSessionChecker;

import twitter.SessionStore;
import twitter.TwitterManager;
import twitter.TwitterUserSession;

import app.callbacks3.AppUtils;

import soltator.web.app.R;

/**
 * Acts as host for the search box, the network pills, the Google and Gmail sign-in flows and the
 * adapter's filter helpers; the interfaces it implements are the callbacks those parts call into.
 */
public class FindFriendsFragment extends BaseFragment
        implements SearchHost,
                GooglePlusHost,
                VarietyFilterHelper.VarietyFilterListener,
                RegionFilterHelper.RegionFilterListener,
                GmailHost,
                NetworkHost {

    public static final int BATCH_SIZE = 0;

    /**
     * Created only when search starts a Twitter sign-in, and kept so onActivityResult can forward
     * the sign-in result to it.
     */
    public ActivityResultListener loginHelper;

    /**
     * Per-network friend caches, filled by onUsersLoaded and read by getUsersForNetwork; null
     * means not loaded yet, so search starts that network's sign-in or request flow instead of
     * showing a cache.
     */
    public List<User> twitterUsers;
    public List<User> googleUsers;
    public List<User> facebookUsers;
    /**
     * When non-null, search refreshes the current Facebook token instead of starting a full login.
     */
    public AccessToken accessToken;
    /**
     * Set to true whenever search starts a Facebook token refresh or login.
     */
    public boolean facebookLoginPending;

    /**
     * Offset sent with the next socket search page; onQueryTextChange resets it to 0.
     */
    public int searchOffset = 0;

    /**
     * While true, searchUsersWebSocket sends nothing; onQueryTextChange clears it.
     */
    public boolean endReached = false;
    /**
     * Count of outstanding requests; the progress indicator is shown while it is above zero.
     */
    public int pendingRequests = 0;

    /**
     * Assigned at the end of onCreateView, so searchUsersWebSocket depends on onCreateView having
     * finished.
     */
    public FindFriendsController webSocketSearcher;

    /**
     * Selected network pill; null means the app's own user search is shown.
     */
    public PillsAdapter.PillsNetwork network;
    public PillsAdapter pillsAdapter;
    public RecyclerView pillsRecyclerView;
    public PaginatedRecyclerView recyclerView;

    public ItemListController adapter;

    public String searchQuery;

    public View followAllLayout;
    public TextView followAllButton;
    public TextView unfollowAllButton;
    /**
     * Blocked by search while offline and released when search runs online or a socket search
     * ends; searchUsersWebSocket sends only when canLoad allows it.
     */
    public final LoadGate loadGate = new LoadGate();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_friends, container, false);

        followAllLayout = view.findViewById(R.id.follow_all);
        followAllButton = (TextView) view.findViewById(R.id.follow_all_button);
        unfollowAllButton = (TextView) view.findViewById(R.id.unfollow_all_button);
        pillsRecyclerView = (RecyclerView) view.findViewById(R.id.pills_recycler_view);
        recyclerView = view.findViewById(R.id.recycler_view);

        // The shared click listener class is told which button it serves: 0 for unfollow-all, 1
        // for follow-all.
        unfollowAllButton.setOnClickListener(new FindFriendsFollowClickListener(this, 0));
        followAllButton.setOnClickListener(new FindFriendsFollowClickListener(this, 1));

        pillsAdapter = new PillsAdapter(this);

        pillsRecyclerView.setAdapter(pillsAdapter);

        adapter = new ItemListController(getActivity(), this);
        // If the activity is not a VarietyFilterListener, the cast throws, the exception is logged
        // and the sort helper's listener is not assigned.
        try {
            adapter.sortHelper.listener = (VarietyFilterHelper.VarietyFilterListener) getActivity();
        } catch (Exception e) {
            Log.e("FindFriendsFragment", "Exception", e);
        }
        adapter.filterHelper.listener = this;
        // The double negation reduces to: a launch extra is present, or a stored Facebook or
        // Twitter user name exists. Example: no extras and facebook_user_name "x" gives true, so
        // the pills row is shown.
        boolean locatedOnFacebook = !(!hasLaunchExtra() &&
                        (CoreApplication.instance.getPreferences().getString("facebook_user_name", null) == null &&
                                CoreApplication.instance.getPreferences().getString("twitter_user_name", null) == null));
        // Otherwise the pills stay as laid out and the adapter's fragment section is turned on
        // instead.
        if (locatedOnFacebook || Clipboard.showsNetworkPills()) {
            pillsRecyclerView.setVisibility(View.VISIBLE);

        } else {
            adapter.setFragmentActive(true);
        }

        recyclerView.setAdapter(adapter);

        recyclerView.addOnLoadMoreListener(new EventDispatcher(this));

        // Each extra selects its network and runs a search; if several are set, later calls win,
        // so Twitter overrides Google, which overrides Facebook.
        if (hasLaunchExtra()) {
            if (getActivity().getIntent().getBooleanExtra("LAUNCH_FACEBOOK_FRIENDS", false)) {
                setNetwork(PillsAdapter.PillsNetwork.FACEBOOK);
            }
            if (getActivity().getIntent().getBooleanExtra("LAUNCH_GMAIL_CONTACTS", false)) {
                setNetwork(PillsAdapter.PillsNetwork.GOOGLE);
            }
            if (getActivity().getIntent().getBooleanExtra("LAUNCH_TWITTER_FRIENDS", false)) {
                setNetwork(PillsAdapter.PillsNetwork.TWITTER);
            }
        }

        // Counts a pending request before each of the two initial calls, which shows the progress
        // indicator.
        beginRequest();

        // The stored country, empty by default, goes both to the top-users request and to its
        // callback.
        String area = CoreApplication.instance.getPreferences().getString("pref_key_country", "");

        ApiClient.getInstance().getService().topUsers(area, 0, 10).enqueue(new FindFriendsRanksCallback(this, area));

        beginRequest();

        ApiClient.getInstance().getService().getFeaturedUsers(0, 10).enqueue(new FindFriendsAddCallback(this));

        // Created after the initial requests; socket search results reach the fragment through
        // SearchCallback, tied to the view lifecycle owner.
        webSocketSearcher = new FindFriendsController(new SearchCallback(this), getViewLifecycleOwner());

        return view;
    }

    @Override
    public void onQueryTextChange(String newText) {
        if (adapter == null) {
            return;
        }
        searchQuery = newText;
        searchOffset = 0;
        endReached = false;
        // A non-empty query hides the fragment, range and toggle sections; an empty one restores
        // the fragment section only when pills are not shown, and range and toggle only in
        // own-search mode.
        if (!TextUtils.isEmpty(newText)) {
            resetAdapterState();
        } else {
            if (!Clipboard.showsNetworkPills()) {
                adapter.setFragmentActive(true);
            }
            if (network == null) {
                adapter.setRangeActive(true);
                adapter.setToggleActive(true);
            }
        }
        adapter.setFilterActive(false);

        if (network == null && TextUtils.isEmpty(newText)) {
            adapter.clearItems();
        }

        if (!TextUtils.isEmpty(newText) || network != null) {
            search(newText);
        }
    }

    @Override
    public void onRegionChanged() {
    }

    @Override
    public String getTitle() {
        if (network != null) {
            return getString(network.titleRes);
        } else {
            return "";
        }
    }

    /**
     * Returns false when there is no activity, it is finishing or it has no intent.
     */
    public final boolean hasLaunchExtra() {
        // Whether the activity was launched to show the friends of a specific network
        if (getActivity() != null && !getActivity().isFinishing() && getActivity().getIntent() != null) {
            if (getActivity().getIntent().getBooleanExtra("LAUNCH_FACEBOOK_FRIENDS", false)) {
                return true;
            }
            if (getActivity().getIntent().getBooleanExtra("LAUNCH_GMAIL_CONTACTS", false)) {
                return true;
            }
            if (getActivity().getIntent().getBooleanExtra("LAUNCH_TWITTER_FRIENDS", false)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getSearchQuery() {
        return searchQuery == null ? "" : searchQuery;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets new network for this screen.
     * Triggers rebind of the views.
     */
    @Override
    public void setNetwork(PillsAdapter.PillsNetwork network) {
        Objects.toString(network);
        this.network = network;

        // The toggle section, the filter helper view and the filter state are switched off before
        // the new list loads.
        adapter.setToggleActive(false);
        adapter.filterHelper.hide();
        adapter.setFilterActive(false);

        // If the pills row was hidden (the own-search layout), it is animated in and the fragment
        // section is turned off.
        if (pillsRecyclerView.getVisibility() == View.GONE) {
            AnimationUtils.showView(pillsRecyclerView);
            adapter.setFragmentActive(false);
        }

        if (PillsAdapter.PillsNetwork.TWITTER.equals(network)) {
            pillsRecyclerView.scrollToPosition(2);
        }

        pillsAdapter.selectedNetwork = network;
        pillsAdapter.notifyDataSetChanged();

        // Passing null, as onGmailAuthFailed and loadFacebookFriends do, returns to own search and
        // hides the follow-all bar.
        if (network == null) {
            AnimationUtils.hideView(followAllLayout);
        }

        // Re-runs the current query for the new selection; getSearchQuery turns a null query into
        // an empty string.
        search(getSearchQuery());
    }

    /**
     * Makes a search - whether our own business logic, or based on the selected network
     */
    public void search(String query) {
        this.searchQuery = query;

        if (AppUtils.isOnline()) {
            loadGate.release();

            // In network mode a cached list is reshown with reset; without a cache the list is
            // cleared and the network's flow starts, and its results arrive asynchronously.
            if (network != null) {
                resetAdapterState();
                List<User> storedValues = getUsersForNetwork();
                if (storedValues != null) {
                    showUsers(storedValues, true);
                } else {
                    adapter.clearItems();
                    switch (network) {
                        case FACEBOOK:
                            facebookLoginPending = true;
                            // A mutable ArrayList is needed because the login branch appends the
                            // default Facebook permissions to it.
                            List<String> permissions = new ArrayList<>(Collections.singletonList("user_friends"));
                            // With a stored token, only a refresh is requested and its callback
                            // gets just user_friends; without one, a full read-permission login
                            // starts from the activity.
                            if (accessToken != null) {
                                AccessToken.refreshCurrentAccessTokenAsync(new FindFriendsTokenCallback(this, permissions));
                            } else {
                                permissions.addAll(Arrays.asList(ActivityNavigator.FACEBOOK_PERMISSIONS));
                                LoginManager.getInstance().logInWithReadPermissions(getActivity(), permissions);
                            }

                            break;
                        case GOOGLE:
                            startGoogleSignIn();
                            break;
                        case TWITTER:
                            // Without a Twitter session, a new sign-in helper is created and kept
                            // in loginHelper; with one, friends are requested directly.
                            if (!TwitterSessionChecker.isTwitterLoggedIn()) {
                                loginHelper = new ActivityResultListener();
                                loginHelper.authorize(getActivity(), new FindFriendsSignInCallback(this));
                            } else {
                                loadTwitterFriends();
                            }
                            break;
                    }
                }

            } else {
                // In own search the list is always cleared; a non-empty query goes to the socket
                // search, an empty one shows the range and toggle sections.
                adapter.clearItems();
                if (!TextUtils.isEmpty(query)) {
                    searchUsersWebSocket(query);
                } else {
                    adapter.setRangeActive(true);
                    adapter.setToggleActive(true);
                }
            }

        } else {
            // We're not connected to the internet. Disable loading (on scroll) of more items.
            loadGate.block();
            // Records whether a cached list could be shown; if not, a toast asks the user to go
            // online, which always happens offline in own-search mode.
            boolean newItems = false;

            // When network is set, attempt to display cached values
            if (network != null) {
                resetAdapterState();
                List<User> storedValues = getUsersForNetwork();
                if (storedValues != null) {
                    showUsers(storedValues, true);
                    newItems = true;
                }
            }

            if (!newItems) {
                AppLog.show(getActivity(), R.string.please_make_sure_you_are_online);
            }
        }
    }

    /**
     * Begins a pending request.
     * Updates the visibility of the progress bar accordingly.
     */
    public final void beginRequest() {
        // The check after the increment passes whenever the count started at zero or above.
        // Example: a count of -1 becomes 0, so the indicator stays hidden.
        pendingRequests++;

        if (pendingRequests > 0) {
            adapter.searchHelper.show();
        }
    }

    /**
     * Finishes a pending request.
     * Updates the visibility of the progress bar accordingly.
     */
    public static void finishPendingRequest(FindFriendsFragment fragment) {
        // The indicator hides once the count reaches zero or below. Example: two begins and one
        // finish leave 1, so it stays shown; a second finish gives 0 and hides it.
        fragment.pendingRequests--;

        if (fragment.pendingRequests <= 0) {
            fragment.adapter.searchHelper.hide();
        }
    }

    @Override
    public void onGmailAuthFailed() {
        if (!PreferenceUtils.isStoredValue(CoreApplication.instance, "gmail_access_token", "")) {
            CoreApplication.instance.getPreferences().edit().putString("gmail_access_token", "").apply();
        }
        CoreApplication.showToast(getString(R.string.gmail_auth_fail));
        setNetwork(null);
    }

    public void loadFacebookFriends(boolean forceLoad) {
        // Falls back to own search when forceLoad is false, or when the current Facebook token is
        // missing, invalid or lacks the user_friends permission.
        if (!forceLoad || AccessToken.getCurrentAccessToken() == null ||
                FacebookSessionChecker.isSessionInvalid() ||
                AccessToken.getCurrentAccessToken().getPermissions() == null ||
                !AccessToken.getCurrentAccessToken().getPermissions().contains("user_friends")) {
            setNetwork(null);
            return;
        }

        String facebookUserId = CoreApplication.instance.getPreferences().getString("facebook_user_id", "");
        String accessToken = AccessToken.getCurrentAccessToken() != null ? AccessToken.getCurrentAccessToken().getToken() : null;

        // Without a stored Facebook user id nothing is requested, and the network stays selected
        // with whatever the adapter holds.
        if (!TextUtils.isEmpty(facebookUserId)) {
            getGoSoltatorRestInterface().getSocialFriends(
                            SocialNetwork.facebook,
                            facebookUserId,
                            accessToken
                    ).enqueue(new FindFriendsUsersCallback(this));
        }
    }

    public final void startGoogleSignIn() {
        // Does nothing unless a live, non-finishing activity is attached.
        Activity activity = getActivity();

        // Make sure activity is present
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // One branch builds a Google sign-in with the read-only contacts scope and a server auth
        // code, registers this fragment with ProfileSyncManager and starts the sign-in activity
        // for a result; the other delegates to ProfileSyncManager.signIn.
        if (Clipboard.usesGoogleSignIn()) {
            // Request read access to the contacts and start the sign-in flow
            ProfileSyncManager syncManager = ProfileSyncManager.getInstance();
            ComponentActivity componentActivity = getActivity();
            syncManager.fragment = this;
            GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
            Scope scope = new Scope("https://www.googleapis.com/auth/contacts.readonly");
            // Empty varargs of extra scopes, so only the contacts scope is requested.
            Scope[] scopes = new Scope[0];
            builder.requestScopes(scope, scopes);
            builder.requestServerAuthCode("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com", true);
            GoogleSignInOptions options = builder.build();
            // The result comes back through onActivityResult, which hands every result to
            // ProfileSyncManager.
            componentActivity.startActivityForResult(GoogleSignIn.getClient(componentActivity, options).getSignInIntent(), 9002);
        } else {
            ProfileSyncManager.getInstance().signIn(getActivity(), this);
        }
    }

    /**
     * Maps the loaded users, caches them for the selected network and shows them.
     *
     * @param fragment the fragment showing the users.
     * @param users    loaded users.
     * @param display  whether the adapter items are replaced.
     */
    public static void onUsersLoaded(FindFriendsFragment fragment, List<UserBackend> users, boolean display) {
        List<User> userss = new ArrayList<>();
        // An empty list gives an empty result; users must not be null, since isEmpty is called on
        // it.
        if (!users.isEmpty()) {
            for (UserBackend user : users) {
                User dbUser = UserSession.fromBackend(user);
                userss.add(dbUser);
            }
        }

        // Only in network mode is the list sorted with USER_ORDER and cached for that network; in
        // own search it is shown as received and not cached.
        if (fragment.network != null) {
            Collections.sort(userss, UserComparators.USER_ORDER);

            switch (fragment.network) {
                case FACEBOOK:
                    fragment.facebookUsers = userss;
                    break;
                case GOOGLE:
                    fragment.googleUsers = userss;
                    break;
                case TWITTER:
                    fragment.twitterUsers = userss;
                    break;
            }
        }
        fragment.showUsers(userss, display);

    }

    public final List<User> getUsersForNetwork() {
        // Switching on a null enum throws a NullPointerException, so network must be set; both
        // calls in search check this first.
        switch (network) {
            case FACEBOOK:
                return facebookUsers;
            case GOOGLE:
                return googleUsers;
            case TWITTER:
                return twitterUsers;
            default:
                return null;
        }
    }

    public final void loadTwitterFriends() {
        // Needs an active Twitter session, which search checks first. The request sends the
        // session's user id and "token|secret" built from the auth token.
        TwitterUserSession session = (TwitterUserSession) ((SessionStore) TwitterManager.getInstance().sessionManager).getActiveSession();
        TwitterAuthToken auth = (TwitterAuthToken) session.getAuthToken();
        ApiClient.getInstance().getService()
                .getSocialFriends(SocialNetwork.twitter, String.valueOf(session.getUserId()), auth.token + "|" + auth.secret)
                .enqueue(new Callback<List<UserBackend>>() {
                    @Override
                    public void onFailure(Call<List<UserBackend>> call, Throwable throwable) {
                        // The response may arrive after the screen closes, so both handlers do
                        // nothing when the activity is gone or finishing.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            CoreApplication.showToast(R.string.error);
                            showEmptyState(FindFriendsFragment.this);
                        }
                    }

                    @Override
                    public void onResponse(Call<List<UserBackend>> call, Response<List<UserBackend>> response) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            if (response.isSuccessful()) {
                                List<UserBackend> users = response.body();

                                // Present users to user
                                if (users != null && !users.isEmpty()) {
                                    onUsersLoaded(FindFriendsFragment.this, users, true);
                                } else {
                                    showEmptyState(FindFriendsFragment.this);
                                }
                            } else {
                                // An unsuccessful HTTP response is treated as a failure: error
                                // toast and empty state.
                                onFailure(call, null);
                            }
                        }
                    }
                });
    }

    @Override
    public void loadGooglePlusFriends(String url, String accessToken) {
        String googleUserId = CoreApplication.instance.getPreferences().getString("googleplus_user_id", "");
        // Skipped when no Google user id is stored; otherwise the fetcher gets the id and url, and
        // CallbackHub, bound to this fragment and url, receives the result.
        if (!TextUtils.isEmpty(googleUserId)) {
            final GooglePlusFriendsFetcher fetcher = new GooglePlusFriendsFetcher();
            CallbackHub callback = new CallbackHub(this, url);
            fetcher.fetch(googleUserId, url, callback);
        }
    }

    public final void showUsers(List<User> users, boolean reset) {
        // In network mode the list is filtered by the query and the follow-all bar is updated
        // before the rows are set; in own search the users are shown as given. reset is passed on
        // to adapter.setItems.
        if (adapter != null) {
            if (network != null) {
                adapter.setFilterActive(false);
                // Filters a copy, so the caller's list, which may be a network cache, keeps every
                // user.
                List<User> filteredUsers = new LinkedList<>(users);

                if (!TextUtils.isEmpty(getSearchQuery())) {
                    // A user stays when any space-separated part of the query occurs in the alias,
                    // matched literally and ignoring case. Example: "ann bo" keeps "Joanna" and
                    // "Bob". Two spaces in a row give an empty part, which matches every alias.
                    String[] searchParts = getSearchQuery().split(" ");
                    Iterator<User> iter = filteredUsers.iterator();
                    while (iter.hasNext()) {
                        User user = iter.next();
                        boolean matches = false;
                        for (String searchPart : searchParts) {
                            Pattern p = Pattern.compile(Pattern.quote(searchPart), Pattern.CASE_INSENSITIVE);
                            Matcher m = p.matcher(user.getAlias());
                            if (m.find()) {
                                matches = true;
                                break;
                            }
                        }
                        if (!matches) {
                            iter.remove();
                        }
                    }
                }
                // An empty result turns on the adapter's filter state.
                if (filteredUsers.isEmpty()) {
                    adapter.setFilterActive(true);
                }

                // The follow-all bar appears only for three or more users; with fewer it is
                // hidden.
                if (filteredUsers.size() >= 3) {
                    followAllButton.setText(getString(R.string.follow_all_x_friends, filteredUsers.size()));
                    unfollowAllButton.setText(getString(R.string.unfollow_all_x_friends, filteredUsers.size()));

                    // Both buttons are hidden first. One of them is made visible again below,
                    // depending on follow status.
                    followAllButton.setVisibility(View.GONE);
                    unfollowAllButton.setVisibility(View.GONE);

                    // Check follow status to determine what buttons to present to user
                    boolean allFollowing = true;

                    // Stops at the first user who can still be followed or asked to follow,
                    // meaning no pending request and not followed by me. A null relationship
                    // counts as neither, and non-authorized visibility means a request, but either
                    // case shows follow-all. Example: if all are followed, unfollow-all is shown.
                    for (User user : filteredUsers) {
                        UserVisibility visibility = user.getVisibility();
                        UserRelationship relationship = user.getUserRelationship();
                        boolean followRequested = relationship != null ? relationship.getFollow_requested() : false;
                        boolean isFollowedByMe = relationship != null ? relationship.getIs_followed_by_me() : false;
                        boolean canFollow;
                        boolean canRequestFollow;
                        if (followRequested || isFollowedByMe) {
                            canFollow = false;
                            canRequestFollow = false;
                        } else if (visibility != null && !visibility.equals(UserVisibility.authorized)) {
                            canFollow = false;
                            canRequestFollow = true;
                        } else {
                            canRequestFollow = false;
                            canFollow = true;
                        }
                        if (canFollow || canRequestFollow) {
                            allFollowing = false;
                            break;
                        }
                    }
                    if (!allFollowing) {
                        followAllButton.setVisibility(View.VISIBLE);
                    } else {
                        unfollowAllButton.setVisibility(View.VISIBLE);
                    }

                    if (View.GONE == followAllLayout.getVisibility()) {
                        AnimationUtils.showView(followAllLayout);
                    }
                } else {
                    if (followAllLayout.getVisibility() == View.VISIBLE) {
                        AnimationUtils.hideView(followAllLayout);
                    }
                }
                // Network lists continue with the filtered copy.
                users = filteredUsers;
            }
            List<WineListAdapterHelper.WineListItem> items = new ArrayList<>();
            if (!users.isEmpty()) {
                // Each user becomes a UserItem row bound to the adapter.
                for (User user : users) {
                    items.add(new UserItem(adapter, user));
                }
            }
            adapter.setItems(items, reset);
        }
    }

    /**
     * Resets the state of the adapter:
     * <ul>
     * <li>Disable loading.
     * <li>Disable search.
     * <li>Disable alert.
     * </ul>
     */
    public final void resetAdapterState() {
        adapter.setFragmentActive(false);
        adapter.setRangeActive(false);
        adapter.setToggleActive(false);
    }

    /**
     * Displays empty state view.
     */
    public static void showEmptyState(FindFriendsFragment fragment) {
        // The adapter items are left unchanged; only the filter helper view and the toggle section
        // are shown.
        fragment.adapter.filterHelper.show();
        fragment.adapter.setToggleActive(true);
    }

    public final void searchUsersWebSocket(String query) {
        // Sends one page for "@" + query, with limit 20 at searchOffset, only when paging has not
        // ended and loadGate allows it. Scroll loading is disabled and a pending request is
        // counted; onSearchFinished restores both. Example: query "ann" at offset 0 sends "@ann".
        if (!endReached) {
            // Disable continuous pagination until the search completes
            if (loadGate.canLoad()) {
                recyclerView.disableOnScrollListener();

                beginRequest();

                FindFriendsController searcher = webSocketSearcher;
                int offset = searchOffset;
                try {
                    WebSocketSearchRequest request = new WebSocketSearchRequest();
                    request.id = "1";
                    request.payload = new WebSocketSearchRequestPayload();
                    request.payload.search = "@" + query;
                    request.payload.limit = 20;
                    request.payload.offset = offset;
                    searcher.socket.runSearch(request);
                } catch (Exception e) {
                    // An error while building or sending the request goes to the same listener
                    // path as a socket failure.
                    searcher.listener.onSearchFailed();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handle ProfileSync result data
        ProfileSyncManager.getInstance().onActivityResult(requestCode, resultCode, data);

        // Facebook handles a successful login result itself
        if (FacebookSdk.isFacebookRequestCode(requestCode)) {
            Bundle extras = data != null ? data.getExtras() : null;
            if (extras != null && extras.containsKey("com.facebook.LoginFragment:Result")) {
                // Only a successful Facebook login result stops here; all other results go on to
                // the Twitter check.
                if (resultCode == Activity.RESULT_OK) {
                    return;
                }
            }
        }

        // Handle login result data for Twitter
        if (requestCode == 140 && loginHelper != null) {
            // loginHelper exists only after search started a Twitter sign-in.
            loginHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Ends a socket search: paging may go on, the progress indicator is counted down and scrolling
     * loads pages again.
     */
    public static void onSearchFinished(FindFriendsFragment fragment) {
        fragment.loadGate.release();
        finishPendingRequest(fragment);
        fragment.recyclerView.enableOnScrollListener();
    }

    /**
     * The socket search's listener. Failures are posted to the UI thread and dropped when the
     * activity is gone or finishing.
     */
    public static class SearchCallback implements FindFriendsController.FindFriendsListener {
        public final FindFriendsFragment outer;

        public SearchCallback(FindFriendsFragment outer) {
            this.outer = outer;
        }

        @Override
        public void onSearchFailed() {
            if (outer.getActivity() != null && !outer.getActivity().isFinishing()) {
                // Only posts to the UI thread while the activity is alive and not finishing.
                outer.getActivity().runOnUiThread(new FindFriendsRefreshRunnable(this, 0));
            }
        }

        @Override
        public void onSearchFinished() {
            // A finished search takes the same UI-thread refresh path as a failed one.
            onSearchFailed();
        }
    }
}
