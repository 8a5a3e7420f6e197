/*
 * Shows a single top list, identified either by a stored list id or by a wine style id, as a
 * scrolling list of vintages with loading, content and error states. loadTopList runs an AsyncTask
 * whose background step fetches the list, saves its vintages in one database transaction, fills
 * the per-vintage wishlist and cellar maps, and requests price availabilities. Its main-thread
 * step then builds the adapter from those maps, logs analytics on the first show, starts app
 * indexing and requests reviews. Later lifecycle callbacks, the retry button and vintage update
 * events reuse the same maps, adapter and loadTask.
 */
package com.soltator.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.ExceptionLog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.support.VintageUtils;
import app.support.RemoteConfigTweaks;
import app.support.PriceAvailabilityHelper;
import app.support.TopListCache;

import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.builders.Actions;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import events.VintageUpdateEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.callbacks3.AppUtils;

import app.tasks.TopListAdapter;

import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

import soltator.web.app.R;

import app.ui.listeners.TopListReviewsCallback;

import pj.DaoSession;

import analytics.Analytics;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import listeners.ScreenListener;

import dialogs.FragmentDialogHelper;

import args.ArgumentType;

import org.greenrobot.greendao.query.QueryBuilder;

import org.greenrobot.greendao.query.WhereCondition;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TopListsDetailsFragment extends BaseFragment implements View.OnClickListener, ScreenListener {
    public static final int DEFAULT_VALUE = 0;
    public TopListAdapter adapter;
    /**
     * Cellar count per vintage id, filled on the background thread and read by the adapter on the
     * main thread; vintages with no local user row get 0.
     */
    public Map<Long, Integer> cellarCountByVintage = new ConcurrentHashMap();
    public TextView errorMessageView;
    /**
     * Cleared after the first successful load, so the show event is tracked once per fragment
     * instance even when retry or onResume reloads the list.
     */
    public boolean firstShow = true;
    public String fromScreen;
    /**
     * Holds the running load so onDestroy can cancel it; set back to null only when onPostExecute
     * runs while the fragment is added.
     */
    public AsyncTask<Void, Void, TopListBackend> loadTask;
    public FragmentDialogHelper dialogHelper;
    public RecyclerView recyclerView;
    public View rootView;
    /**
     * Set from the arguments in onCreate; 0 means no style was given, and then no style request is
     * made.
     */
    public Long styleId;
    public TopList topList;
    public TextView tryAgainView;
    public long userId;
    public ViewFlipper viewFlipper;
    /**
     * Wishlisted flag per vintage id, written by the background load and by onEventMainThread and
     * shared by reference with the adapter.
     */
    public Map<Long, Boolean> wishlistedByVintage = new ConcurrentHashMap();

    /**
     * Stores id under the list key when type matches 1, under the style key when it matches 2, and
     * otherwise under neither. In that last case onCreate leaves topList null and styleId 0, so
     * the load returns null and the error screen shows.
     */
    public static TopListsDetailsFragment newInstance(Long id, String from, int type) {
        TopListsDetailsFragment fragment = new TopListsDetailsFragment();
        Bundle args = new Bundle();
        if (ArgumentType.matches(1, type)) {
            args.putLong("arg_top_list_id", id.longValue());
        } else if (ArgumentType.matches(2, type)) {
            // Stored as a Serializable Long; Bundle.getLong in onCreate still reads it back
            // because the stored object is a Long.
            args.putSerializable("arg_style_id", id);
        }
        args.putString("arg_from", from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        // The stored list is loaded from the local database so onStart can index it before the
        // network load finishes.
        if (arguments.containsKey("arg_top_list_id")) {
            this.topList = DaoSession.getTopListDao().load(Long.valueOf(arguments.getLong("arg_top_list_id")));
        }
        this.fromScreen = arguments.getString("arg_from");
        // Bundle.getLong returns 0 when the style key is absent, which is the value the background
        // load tests for.
        this.styleId = arguments.getLong("arg_style_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FirebaseCrashlytics.getInstance().log("TopListsDetailsFragment");
        View view2 = inflater.inflate(R.layout.recommendations_list_recycler, container, false);
        this.rootView = view2;
        view2.findViewById(R.id.btnRetry).setOnClickListener(this);
        this.errorMessageView = (TextView) this.rootView.findViewById(R.id.txtErrorMessage);
        this.tryAgainView = (TextView) this.rootView.findViewById(R.id.txtTryAgain);
        this.userId = CoreApplication.getCurrentUserId();
        this.viewFlipper = (ViewFlipper) this.rootView.findViewById(R.id.viewflipper);
        RecyclerView recyclerView2 = (RecyclerView) this.rootView.findViewById(R.id.recycler_view);
        this.recyclerView = recyclerView2;
        recyclerView2.invalidate();
        this.recyclerView.setNestedScrollingEnabled(true);
        // Every view creation starts a fresh load, and the views it reads are assigned above this
        // call.
        loadTopList();
        return this.rootView;
    }

    /**
     * Runs the whole fetch, save and display sequence. Each call creates a new task and overwrites
     * loadTask, so a retry while a load is running leaves the earlier task uncancelled.
     */
    public final void loadTopList() {
        AsyncTask<Void, Void, TopListBackend> task = new AsyncTask<Void, Void, TopListBackend>() {
            @Override
            public TopListBackend doInBackground(Void... params) {
                TopListBackend topListBackend = null;
                // Offline, nothing is fetched and null is returned, which onPostExecute shows as
                // the no-connection error.
                if (AppUtils.isOnline()) {
                    try {
                        // A known list id takes priority; the style request is used only when no
                        // stored list was found.
                        if (TopListsDetailsFragment.this.topList != null) {
                            Response<TopListBackend> topListResp = TopListsDetailsFragment.this.getGoSoltatorRestInterface().getTopList(TopListsDetailsFragment.this.topList.getId().toString()).execute();
                            if (topListResp.isSuccessful()) {
                                topListBackend = topListResp.body();
                                // Only successful responses are cached; an unsuccessful one leaves
                                // topListBackend null and skips all later steps.
                                TopListCache.saveTopLists(Collections.singletonList(topListBackend));
                            }
                        } else if (TopListsDetailsFragment.this.styleId.longValue() != 0) {
                            Response<List<TopListBackend>> topListResponse = TopListsDetailsFragment.this.getGoSoltatorRestInterface().getTopListForWineStyle(TopListsDetailsFragment.this.userId, TopListsDetailsFragment.this.styleId, true).execute();
                            if (topListResponse.isSuccessful()) {
                                List<TopListBackend> topListItems = topListResponse.body();
                                if (topListItems != null && !topListItems.isEmpty()) {
                                    TopListCache.saveTopLists(topListItems);
                                    if (!topListItems.isEmpty()) {
                                        // Only the first list returned for the style is displayed,
                                        // though every returned list is cached.
                                        topListBackend = topListItems.get(0);
                                    }
                                }
                            }
                        }
                        ArrayList<Vintage> vintageForPriceFetching = new ArrayList<>();
                        if (topListBackend != null) {
                            // All vintages of the list are saved inside one transaction;
                            // endTransaction in the finally block rolls the batch back if any save
                            // throws before setTransactionSuccessful.
                            DaoSession.beginTransaction();
                            try {
                                Iterator<TopListItem> it = topListBackend.items.iterator();
                                while (it.hasNext()) {
                                    VintageBackend vintage = it.next().getVintage();
                                    VintageUtils.saveVintage(vintage, false);
                                    vintageForPriceFetching.add(vintage);
                                }
                                DaoSession.setTransactionSuccessful();
                            } finally {
                                DaoSession.endTransaction();
                            }
                        }
                        // Builds the state the adapter reads: the current user's local UserVintage
                        // row decides the wishlist flag (set when wishlisted_at is non-null) and
                        // the cellar count; vintages without a row get false and 0.
                        Iterator<Vintage> it2 = vintageForPriceFetching.iterator();
                        while (it2.hasNext()) {
                            Vintage vintage2 = it2.next();
                            QueryBuilder queryBuilder = DaoSession.getUserVintageDao().queryBuilder();
                            WhereCondition userCondition = UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId());
                            WhereCondition[] vintageConditions = {UserVintageDao.Properties.Vintage_id.eq(vintage2.getId())};
                            queryBuilder.where(userCondition, vintageConditions);
                            // At most one row is read per user and vintage pair, so unique()
                            // returns that row or null.
                            queryBuilder.limit(1);
                            UserVintage userVintage = (UserVintage) queryBuilder.unique();
                            if (userVintage != null) {
                                TopListsDetailsFragment.this.wishlistedByVintage.put(vintage2.getId(), Boolean.valueOf(userVintage.getWishlisted_at() != null));
                                TopListsDetailsFragment.this.cellarCountByVintage.put(vintage2.getId(), userVintage.getCellar_count());
                            } else {
                                TopListsDetailsFragment.this.wishlistedByVintage.put(vintage2.getId(), false);
                                TopListsDetailsFragment.this.cellarCountByVintage.put(vintage2.getId(), 0);
                            }
                        }
                        if (!vintageForPriceFetching.isEmpty()) {
                            ArrayList<Vintage> vintageForPriceFetchingOrig = new ArrayList<>();
                            vintageForPriceFetchingOrig.addAll(vintageForPriceFetching);
                            // Built here on the background thread and handed to the adapter in
                            // onPostExecute.
                            TopListsDetailsFragment.this.dialogHelper = new FragmentDialogHelper(TopListsDetailsFragment.this.getActivity(), TopListsDetailsFragment.this.getFragmentManager());
                            int size = vintageForPriceFetchingOrig.size();
                            // Price availabilities are requested in chunks of 20 vintages
                            if (size > 20) {
                                int i = 0;
                                while (i < size) {
                                    int s = i + 20;
                                    List<Vintage> vintages = vintageForPriceFetchingOrig.subList(i, s > size ? size : s);
                                    ArrayList<Long> idsList = new ArrayList<>(vintages.size());
                                    Iterator it3 = vintages.iterator();
                                    while (it3.hasNext()) {
                                        idsList.add(Long.valueOf(((Vintage) it3.next()).getId()));
                                    }
                                    PriceAvailabilityHelper.fetchPriceAvailabilities(idsList);
                                    i = s;
                                }
                            } else {
                                ArrayList<Long> idsList2 = new ArrayList<>(vintageForPriceFetchingOrig.size());
                                Iterator<Vintage> it4 = vintageForPriceFetchingOrig.iterator();
                                while (it4.hasNext()) {
                                    idsList2.add(Long.valueOf(it4.next().getId()));
                                }
                                PriceAvailabilityHelper.fetchPriceAvailabilities(idsList2);
                            }
                        }
                    } catch (IOException e) {
                        topListBackend = null;
                    }
                }
                return topListBackend;
            }

            @Override
            public void onPreExecute() {
                // Child 0 is the loading state, child 1 the list and child 2 the error screen.
                TopListsDetailsFragment.this.viewFlipper.setDisplayedChild(0);
            }

            @Override
            public void onPostExecute(TopListBackend topListResp) {
                // Nothing is touched once the fragment is detached, and loadTask is then left set.
                if (TopListsDetailsFragment.this.isAdded()) {
                    if (topListResp != null) {
                        // The fetched list replaces the stored one, so later indexing, caching and
                        // onResume checks use the server copy.
                        TopListsDetailsFragment.this.topList = topListResp;
                        ArrayList<TopListItem> items = topListResp.items;
                        TopListsDetailsFragment.this.viewFlipper.setDisplayedChild(1);
                        if (!(TopListsDetailsFragment.this.topList == null || TopListsDetailsFragment.this.getActivity() == null)) {
                            TopListsDetailsFragment.this.adapter = new TopListAdapter(items, TopListsDetailsFragment.this.getActivity(), TopListsDetailsFragment.this, TopListsDetailsFragment.this.dialogHelper, TopListsDetailsFragment.this.wishlistedByVintage, TopListsDetailsFragment.this.cellarCountByVintage);
                            TopListsDetailsFragment.this.recyclerView.setAdapter(TopListsDetailsFragment.this.adapter);
                            if (TopListsDetailsFragment.this.firstShow) {
                                TopListsDetailsFragment.this.firstShow = false;
                                Analytics.AnalyticsEvent event = Analytics.AnalyticsEvent.TOP_LIST_SCREEN_SHOW;
                                if (TopListsDetailsFragment.this.topList != null) {
                                    String topListName = TopListsDetailsFragment.this.topList.getName();
                                    String fromScreenName = "";
                                    if (!TextUtils.isEmpty(TopListsDetailsFragment.this.fromScreen)) {
                                        // Known caller names map to short analytics parent values;
                                        // any other or empty fromScreen is sent as an empty
                                        // string.
                                        if ("TopListsFragment".equalsIgnoreCase(TopListsDetailsFragment.this.fromScreen)) {
                                            fromScreenName = "top_lists";
                                        } else if ("RedirectActivity".equalsIgnoreCase(TopListsDetailsFragment.this.fromScreen)) {
                                            fromScreenName = "link";
                                        } else if ("AnalyzingActivity".equalsIgnoreCase(TopListsDetailsFragment.this.fromScreen)) {
                                            fromScreenName = "winepage";
                                        }
                                    }
                                    Integer eventOccurences = Analytics.getOccurrences(event);
                                    User owner = null;
                                    try {
                                        // A failure while reading the author is only logged, and
                                        // the event is then tracked with an empty author.
                                        owner = TopListsDetailsFragment.this.topList.getLocalAuthor();
                                    } catch (Exception ex) {
                                        Log.e("TopListsDetailsFragment", "error", ex);
                                    }
                                    // Level 0 is tracked as editorial with the author alias; any
                                    // other level is tracked as computational without an author.
                                    if (TopListsDetailsFragment.this.topList.getLevel().intValue() == 0) {
                                        Analytics.getInstance().track(event, "top_list_name", topListName, "top_list_type", "editorial", "author", owner != null ? owner.getAlias() : "", "parent", fromScreenName, "Event occurences", eventOccurences);
                                    } else {
                                        Analytics.getInstance().track(event, "top_list_name", topListName, "top_list_type", "computational", "parent", fromScreenName, "Event occurences", eventOccurences);
                                    }
                                }
                            }
                            TopListsDetailsFragment.this.recyclerView.setLayoutManager(new LinearLayoutManager(TopListsDetailsFragment.this.getActivity()));
                            TopListsDetailsFragment.this.recyclerView.setHasFixedSize(true);
                            ((SimpleItemAnimator) TopListsDetailsFragment.this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                        }
                        if (TopListsDetailsFragment.this.topList != null) {
                            TopListsDetailsFragment topListsFragment = TopListsDetailsFragment.this;
                            // Called again after the load, so the view action started in onStart
                            // for the stored list is ended and replaced by one for the loaded
                            // list.
                            topListsFragment.startAppIndexing(topListsFragment.topList);
                        }
                        StringBuilder stringBuilder = new StringBuilder();
                        if (!topListResp.items.isEmpty()) {
                            // Items are cached under the loaded list's id before the review
                            // request is built.
                            TopListCache.saveTopListItems(topListResp.items, TopListsDetailsFragment.this.topList.getId());
                            Iterator<TopListItem> it5 = topListResp.items.iterator();
                            while (it5.hasNext()) {
                                Vintage vintage = it5.next().getVintage();
                                if (vintage != null) {
                                    stringBuilder.append(vintage.getId());
                                    stringBuilder.append(",");
                                }
                            }
                        }
                        // Example: vintage ids 5 and 9 build "5,9,", and the substring drops the
                        // trailing comma to send "5,9". An empty builder, meaning no items or no
                        // vintages, sends no request.
                        if (stringBuilder.length() != 0) {
                            TopListsDetailsFragment.this.getGoSoltatorRestInterface().getBestReviewsForVintages(stringBuilder.substring(0, stringBuilder.length() - 1), 3).enqueue(new TopListReviewsCallback(TopListsDetailsFragment.this));
                        }
                    } else {
                        // Null covers being offline, an unsuccessful response, an IOException and
                        // arguments with neither list nor style.
                        try {
                            if (TopListsDetailsFragment.this.getActivity() != null && TopListsDetailsFragment.this.isAdded()) {
                                TopListsDetailsFragment.this.viewFlipper.setDisplayedChild(2);
                                // Connectivity is checked again here: online means the server
                                // request failed, offline means no connection, and each gets its
                                // own message pair.
                                if (AppUtils.isOnline()) {
                                    TopListsDetailsFragment.this.errorMessageView.setText(TopListsDetailsFragment.this.getResources().getString(R.string.networkconnectivity_title));
                                    TopListsDetailsFragment.this.tryAgainView.setText(TopListsDetailsFragment.this.getResources().getString(R.string.networkconnectivity_desc));
                                } else {
                                    TopListsDetailsFragment.this.errorMessageView.setText(TopListsDetailsFragment.this.getResources().getString(R.string.no_internet_connection));
                                    TopListsDetailsFragment.this.tryAgainView.setText(TopListsDetailsFragment.this.getResources().getString(R.string.try_again_when_you_are_online));
                                }
                            }
                        } catch (Exception e) {
                            ExceptionLog.log("Exception: ", e, "TopListsDetailsFragment");
                        }
                    }
                    TopListsDetailsFragment.this.loadTask = null;
                }
            }
        };
        this.loadTask = task;
        task.execute(new Void[0]);
    }

    /**
     * The current view action is kept in the shared RemoteConfigTweaks instance, so only one
     * action is open at a time across calls; the previous one is ended before a new view is
     * started.
     */
    public final void startAppIndexing(TopList list) {
        if (getActivity() != null) {
            RemoteConfigTweaks appIndexing = RemoteConfigTweaks.getInstance();
            Context context = getContext();
            String name = list.getName();
            // The indexed URL is built from the list's SEO name.
            String url = "https://www.wineapp.example/toplists/" + list.getSeo_name();
            // The view started for the stored list ends when the loaded one starts.
            if (appIndexing.action != null) {
                FirebaseUserActions.getInstance(context).end(appIndexing.action);
            }
            appIndexing.action = Actions.newView(name, url);
            FirebaseUserActions.getInstance(context).start(appIndexing.action);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        TopList current = this.topList;
        // Before the first load completes this is the list read from the database in onCreate;
        // after a load it is the fetched list.
        if (current != null) {
            startAppIndexing(current);
        }
    }

    @Override
    public void onStop() {
        RemoteConfigTweaks appIndexing = RemoteConfigTweaks.getInstance();
        Context context = getContext();
        // Ends the open view action and clears it, so the next startAppIndexing does not end it a
        // second time.
        if (appIndexing.action != null) {
            FirebaseUserActions.getInstance(context).end(appIndexing.action);
            appIndexing.action = null;
        }
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnRetry) {
            // The retry button starts a new load, which switches the flipper back to the loading
            // child.
            loadTopList();
        }
    }

    @Override
    public void onDestroy() {
        AsyncTask<Void, Void, TopListBackend> asyncTask = this.loadTask;
        if (asyncTask != null) {
            // Cancelling stops onPostExecute from running, so the task does not update views of a
            // destroyed fragment.
            asyncTask.cancel(true);
        }
        // Matches the register call in onCreate, so events stop arriving after destroy.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        RecyclerView.Adapter currentAdapter = this.adapter;
        if (currentAdapter != null) {
            // Redraws rows so wishlist and cellar values changed while paused are shown.
            currentAdapter.notifyDataSetChanged();
        }
        // The flag is cleared before reloading, so each time it is set it causes only one reload;
        // no reload happens while topList is still null.
        if (BaseFragment.getSharedPreferences().getBoolean("following_count_updated", false) && this.topList != null) {
            BaseFragment.getSharedPreferences().edit().putBoolean("following_count_updated", false).apply();
            loadTopList();
        }
    }

    @Override
    public void onPause() {
        if (this.recyclerView != null) {
            View firstChild = this.recyclerView.getChildAt(0);
            // The pixel top of the first visible child, or 0 when the list has no children, is
            // saved in the activity intent next to a stored position of 0.
            int scrollPositionInPixel = firstChild == null ? 0 : firstChild.getTop();
            getActivity().getIntent().putExtra("recommendationList_lastPosition", 0);
            getActivity().getIntent().putExtra("recommendationList_yOffset", scrollPositionInPixel);
        }
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VintageUpdateEvent event) {
        // Events that arrive before the list has loaded are ignored, since the maps are refilled
        // by the load.
        if (this.adapter != null && this.topList != null && event != null) {
            // Only the wishlist flag is updated from the event; cellar counts stay as the last
            // load set them.
            this.wishlistedByVintage.put(event.vintageId, event.wishlisted);
            this.adapter.notifyDataSetChanged();
        }
    }
}
