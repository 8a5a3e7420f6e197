/*
 * Builds the top-lists screen: a ListView of region, top-list, featured and recent rows inside a
 * ViewFlipper, where child 0 holds the list, child 1 is shown while a load is pending and child 2
 * is the error panel. onResume either calls refresh or shows an empty state, depending on the
 * "profile_modified" preference. refresh starts TopListsLoadTask when featuredLists is empty and
 * otherwise calls loadTopLists directly. loadTopLists fetches, caches and sorts lists on a
 * background thread, then populateList rebuilds every adapter row from featuredLists and topLists.
 * Row clicks open TopListsDetailsActivity with a scene transition.
 */
package com.soltator.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ExceptionLog;
import androidx.fragment.app.FragmentActivity;

import app.support.TopListCache;
import app.support.ActivityNavigator;

import com.soltator.CoreApplication;
import com.soltator.activities.RegisterActivity;
import com.soltator.activities.TopListsDetailsActivity;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.retrofit.ApiClient;

import androidx.core.content.ContextCompat;

import events.RefreshEvent;

import items.EmptyStateItem;
import items.FeaturedItem;
import items.RecentTopListItem;
import items.RegionHeaderItem;
import items.SectionHeaderItem;
import items.TopListItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.callbacks3.AppUtils;

import items.TopListsAdapter;

import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import androidx.core.app.ActivityOptionsCompat;

import androidx.core.util.Pair;

import soltator.web.app.R;

import app.ui.listeners.TopListScrollListener;
import app.ui.listeners.TopListsLoadTask;

public class TopListsFragment extends BaseFragment implements View.OnClickListener {
    public static final int LOG_LEVEL = 0;

    public View rootView;

    /**
     * Both lists are created empty in onCreateView. refresh skips all work once both are
     * non-empty, and loadTopLists fetches only while topLists is empty.
     */
    public List<TopListBackend> featuredLists;
    public List<TopListBackend> topLists;

    public ViewFlipper viewFlipper;
    public TextView tryAgainText;
    public TextView errorMessage;

    /**
     * Both tasks are kept so onDestroy can cancel them.
     */
    public AsyncTask<Void, Void, List<TopListBackend>> featuredLoadTask;
    public AsyncTask<Void, Void, List<TopListBackend>> topListsLoadTask;
    public ListView listView;
    public TopListsAdapter adapter;

    /**
     * Calls populateList at once when topLists already has entries. Otherwise it starts a
     * background fetch whose result replaces topLists before the list is rebuilt.
     */
    public void loadTopLists() {
        if (topLists.isEmpty()) {
            topListsLoadTask = new AsyncTask<Void, Void, List<TopListBackend>>() {
                @Override
                protected List<TopListBackend> doInBackground(Void... params) {
                    List<TopListBackend> productionTopList = null;
                    try {
                        CoreApplication.instance.getPreferences().getString("pref_key_country", "us");
                        // A blocking Retrofit call is allowed here because doInBackground runs off
                        // the main thread. It passes the current user id, "computational", the
                        // country preference (default "us"), the state preference (default null)
                        // and false.
                        Response productionLists = ApiClient.getInstance().getService()
                                .getTopLists(CoreApplication.getCurrentUserId(), "computational",
                                        CoreApplication.instance.getPreferences().getString("pref_key_country", "us"),
                                        CoreApplication.instance.getPreferences().getString("pref_key_state", null), false)
                                .execute();

                        // A non-2xx response leaves productionTopList null, so onPostExecute shows
                        // the error panel.
                        if (productionLists.isSuccessful()) {
                            List<TopListBackend> topLists1 = (List<TopListBackend>) productionLists.body();
                            if (topLists1 != null) {
                                if (!topLists1.isEmpty()) {
                                    for (TopListBackend toplist : topLists1) {
                                        // Every fetched list goes into TopListCache before the
                                        // sort, so the cache holds each entry even if the row is
                                        // never opened.
                                        TopListCache.store(toplist);
                                    }
                                }

                                // The field is set from the sorted list in onPostExecute, on the
                                // main thread.
                                Collections.sort(topLists1, new TopListComparator(this));

                                topLists1.size();
                                productionTopList = topLists1;
                            }
                        }
                    } catch (IOException exception) {
                        // A network IOException also returns null and ends in showError.
                        ExceptionLog.log("IOException: ", exception, "TopListsFragment");
                    }
                    return productionTopList;
                }

                @Override
                protected void onPostExecute(List<TopListBackend> result) {

                    // Null means the request failed. A successful but empty body gives an empty
                    // list, so topLists stays empty and populateList renders only the featured
                    // parts.
                    if (result != null) {
                        // The result is copied into a new ArrayList before it replaces the field.
                        List<com.soltator.restmanager.vivinomodels.TopListBackend> localresult = new ArrayList<TopListBackend>();
                        for (com.soltator.restmanager.vivinomodels.TopListBackend res : result) {
                            localresult.add(res);
                        }
                        topLists = localresult;
                        populateList();
                    } else
                        showError(TopListsFragment.this);
                    // Clearing the reference means onDestroy does not cancel a task that has
                    // already finished.
                    topListsLoadTask = null;
                }
            }.execute();
        } else {
            populateList();
        }
    }

    /**
     * Static and given the fragment, so it can be called from the anonymous task. The isAdded
     * check stops getResources from running on a detached fragment. When the device is online the
     * request itself failed, so the connectivity texts are shown; offline it shows the no-internet
     * texts. Any exception is logged and not rethrown.
     */
    public static void showError(TopListsFragment frag) {
        try {
            if (!frag.isAdded()) return;

            frag.viewFlipper.setDisplayedChild(2);
            if (AppUtils.isOnline()) {
                frag.errorMessage.setText(frag.getResources().getString(R.string.networkconnectivity_title));
                frag.tryAgainText.setText(frag.getResources().getString(R.string.networkconnectivity_desc));
            } else {
                frag.errorMessage.setText(frag.getResources().getString(R.string.no_internet_connection));
                frag.tryAgainText.setText(frag.getResources().getString(R.string.try_again_when_you_are_online));
            }
        } catch (Exception exception) {
            ExceptionLog.log("Exception: ", exception, "TopListsFragment");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnRetry:
                // Retry does nothing while offline, so the error panel stays up.
                if (AppUtils.isOnline()) {
                    refresh();
                }
                break;
            case R.id.llForFeaturedEntryHeader:
            case R.id.rlForMoreTopListsItem:
                // These rows carry their TopList in the plain tag, and other tag values are
                // ignored.
                if (view.getTag() != null && view.getTag() instanceof TopList) {
                    TopList topList = (TopList) view.getTag();
                    // The clicked view is shared in the transition only if its parent holds an image
                    View sharedView = null;
                    // Scans the siblings (the parent's children) for an ImageView, unlike the
                    // rlForFeatured case, which scans the view's own children.
                    for (int i = 0; i < ((ViewGroup) view.getParent()).getChildCount(); i++) {
                        if (((ViewGroup) view.getParent()).getChildAt(i) instanceof ImageView) {
                            sharedView = view;
                            break;
                        }
                    }
                    openTopListDetails(topList, sharedView);
                }
                break;
            case R.id.txtLetsDoIt:
                // Opens registration and tags the source as this fragment.
                Intent rintent = new Intent(getActivity(), RegisterActivity.class);
                rintent.putExtra("from", "TopListsFragment");
                getActivity().startActivity(rintent);
                break;
            case R.id.rlForFeatured:
                if (view.getTag() != null && view.getTag() instanceof TopList) {
                    TopList topList = (TopList) view.getTag();
                    // The clicked view is shared in the transition only if it holds an image
                    View sharedView = null;
                    // Assumes the clicked view is a ViewGroup, because the cast runs before any
                    // child is read.
                    for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                        if (((ViewGroup) view).getChildAt(i) instanceof ImageView) {
                            sharedView = view;
                            break;
                        }
                    }
                    openTopListDetails(topList, sharedView);
                }
                break;
            case R.id.llForTopChartsItem:
                // This row keeps its list under the keyed tag R.id.top, not the plain
                // tag. It is stored in the cache as a TopListBackend before opening.
                if (view.getTag(R.id.top) != null && view.getTag(R.id.top) instanceof TopList) {
                    TopListCache.store((TopListBackend) view.getTag(R.id.top));
                    TopList topList = (TopList) view.getTag(R.id.top);
                    // The selected id is recorded in ActivityNavigator before the adapter redraws.
                    ActivityNavigator.setTopListId(topList.getId().intValue());
                    adapter.notifyDataSetChanged();
                    Intent intent = new Intent(getActivity(), TopListsDetailsActivity.class);
                    intent.putExtra("TopListId", topList.getId());
                    intent.putExtra("from", "TopListsFragment");
                    // No shared elements are passed here, unlike openTopListDetails, which always
                    // shares the fab.
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
                    FragmentActivity activity = getActivity();
                    ContextCompat.startActivity(activity, intent, options.toBundle());
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Writes a breadcrumb to the Crashlytics log.
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("TopListsFragment");
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.top_lists_fragment, container, false);
        rootView = view;

        // New empty lists on each view creation mean a recreated view always loads again.
        featuredLists = new ArrayList<>();
        topLists = new ArrayList<>();
        viewFlipper = view.findViewById(R.id.toplistflipper);
        Button tryAganAgain = view.findViewById(R.id.btnRetry);
        errorMessage = view.findViewById(R.id.txtErrorMessage);
        tryAgainText = view.findViewById(R.id.txtTryAgain);
        tryAganAgain.setOnClickListener(this);
        listView = view.findViewById(R.id.listView);
        listView.setNestedScrollingEnabled(true);
        // The adapter is built with the application instance, not the activity.
        adapter = new TopListsAdapter(CoreApplication.instance);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new TopListScrollListener(this));
        return view;
    }

    @Override
    public void onDestroy() {
        if (featuredLoadTask != null) {
            // cancel(true) also allows the running background thread to be interrupted.
            featuredLoadTask.cancel(true);
        }
        if (topListsLoadTask != null) {
            topListsLoadTask.cancel(true);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(@NonNull RefreshEvent event) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Defaults to true, so a missing preference triggers a refresh rather than the empty
        // state.
        boolean isProfileModified = CoreApplication.instance.getPreferences().getBoolean("profile_modified", true);
        if (isProfileModified) {
            refresh();
        } else {
            showEmptyState();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public final void refresh() {
        // When both lists are already filled, the current rows and flipper child are left as they
        // are.
        if (!featuredLists.isEmpty() && !topLists.isEmpty())
            return;

        // The pending child is shown before the user check, so with a user id of zero or less the
        // flipper stays on child 1 and nothing loads.
        viewFlipper.setDisplayedChild(1);

        if (CoreApplication.getCurrentUserId() <= 0) return;

        if (featuredLists.isEmpty()) {
            featuredLoadTask = new TopListsLoadTask(this).execute();
        } else {
            loadTopLists();
        }
    }

    public void populateList() {
        // The guard is needed because this runs from async callbacks that can arrive after the
        // fragment is detached.
        if (!isAdded()) return;

        viewFlipper.setDisplayedChild(0);
        adapter.clear();

        // The region header takes state and country from the first list only. Example: with 3
        // lists the rows are the header and 3 TopListItems, and the third is marked isLast.
        if (topLists != null && topLists.size() > 0) {
            TopList firstTopList = topLists.get(0);
            RegionHeaderItem regionHeader = new RegionHeaderItem();
            regionHeader.state = firstTopList.getState();
            regionHeader.country = firstTopList.getCountry();
            adapter.add(regionHeader);
            for (int i = 0; i < topLists.size(); i++) {
                TopList topList = topLists.get(i);
                TopListItem listItem = new TopListItem(this, false, topList);
                if (i == (topLists.size() - 1)) {
                    listItem.isLast = true;
                }
                adapter.add(listItem);
            }
        }
        int featuredListsCount = featuredLists.size();
        FeaturedItem featuredListsHeaderEntry = null;
        if (featuredListsCount > 0) {
            TopList toplist = featuredLists.get(0);
            featuredListsHeaderEntry = new FeaturedItem(this, toplist);
            adapter.add(new SectionHeaderItem(R.string.featured_toplist));
            adapter.add(featuredListsHeaderEntry);
        }

        List<TopList> recentTopLists = null;
        // The header entry is set whenever featuredLists is non-empty, so the recent lists are the
        // featured lists after the first. With 4 featured lists, 1 becomes the FeaturedItem and 3
        // become recent rows. With exactly 1, recentTopLists stays null and no recent section is
        // added.
        if (this.featuredLists.size() > 0) {
            if (featuredListsHeaderEntry == null) {
                recentTopLists = new ArrayList<>(featuredLists);
            } else if (this.featuredLists.size() > 1) {
                recentTopLists = new ArrayList<>(featuredLists.subList(1, featuredLists.size()));
            }
        }

        if (recentTopLists != null && recentTopLists.size() > 0) {
            adapter.add(new SectionHeaderItem(R.string.recent_top_lists));
            for (int i = 0; i < recentTopLists.size(); i++) {
                TopList topList = recentTopLists.get(i);
                RecentTopListItem listItem = new RecentTopListItem(this, topList);
                adapter.add(listItem);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the list child with a region header whose state and country are left unset, followed
     * by an EmptyStateItem in place of any top lists.
     */
    public final void showEmptyState() {
        if (!isAdded())
            return;

        viewFlipper.setDisplayedChild(0);
        adapter.clear();

        RegionHeaderItem headerItem = new RegionHeaderItem();
        adapter.add(headerItem);

        EmptyStateItem emptyStateItem = new EmptyStateItem(this);
        adapter.add(emptyStateItem);

        adapter.notifyDataSetChanged();
    }

    /**
     * Always shares the activity's fab under "EXTRA_FAB", and adds productImage under
     * "EXTRA_IMAGE" only when the caller found an image next to it.
     */
    public void openTopListDetails(TopList topList, View productImage) {
        ActivityNavigator.setTopListId(topList.getId().intValue());
        adapter.notifyDataSetChanged();
        Intent intent = new Intent(getActivity(), TopListsDetailsActivity.class);
        intent.putExtra("TopListId", topList.getId());
        intent.putExtra("from", "TopListsFragment");
        ActivityOptionsCompat options;
        List<Pair<View, String>> pairs = new ArrayList<>();
        View fab = getActivity().findViewById(R.id.fab);
        pairs.add(new Pair<>(fab, "EXTRA_FAB"));
        if (productImage != null) {
            pairs.add(new Pair<>(productImage, "EXTRA_IMAGE"));
        }
        options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), pairs.toArray(new Pair[pairs.size()]));
        FragmentActivity activity = getActivity();
        ContextCompat.startActivity(activity, intent, options.toBundle());
    }

}
