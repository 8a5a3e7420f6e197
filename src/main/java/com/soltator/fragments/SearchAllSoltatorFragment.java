/*
 * Shows wine search results for typed text, either across all wines or, when the host supplies a
 * merchant, only within that merchant's wines. onQueryTextChange is the entry point: with no
 * merchant and text that exactly names a grape, style or country in the local database, it queues
 * a background lookup job whose answer returns as a VintageLookupEvent; otherwise it resets paging
 * and calls loadNextPage. loadNextPage reads pages through the WineSearchLoader when there is no
 * merchant, or through a remote explore call filtered by merchant id, and both paths end in
 * showResults on success. PagingScrollHelper calls loadNextPage again as the list scrolls, while
 * showLayoutState switches between list, no-result, offline and progress views.
 */
package com.soltator.fragments;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;

import com.lapism.searchview.SearchView;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineSearchHistory;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;
import com.soltator.jobqueue.SearchLookupJob;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.retrofit.ApiClient;
import com.soltator.search.SearchResultsAdapter;
import com.soltator.views.PagingScrollHelper;
import com.soltator.workers.SendSignalWorker;

import pj.DaoSession;

import events.OrderHistoryAdapter;
import events.VintageLookupEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui.listeners.GrapeDeepdiveCallback;
import app.ui.listeners.SearchClickListener;
import app.ui.listeners.SearchCountryCallback;
import app.ui.listeners.SearchLoadingRunnable;
import app.ui.listeners.SearchResultCallbacks;

import lookup.EmptySearchAdapter;
import lookup.LookupResultsAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import prices.PriceAvailabilityCallback;



import app.support.FeatureFlag;
import app.support.PriceAvailabilityHelper;
import app.support.RemoteConfigTweaks;
import app.support.VintageUtils;

import app.tasks.TaskRunnable;

import app.callbacks3.AppUtils;

import soltator.web.app.R;

import winelist.WineListItem;

import winesearch.SearchResultItem;
import winesearch.WineSearchLoader;

/**
 * Fragment showing wine search results, either across all wines or within one merchant.
 */
public class SearchAllSoltatorFragment extends Fragment implements PagingScrollHelper.Callbacks, hosts.SearchHost
{
    public static final int DEFAULT_PAGE = 0;
    public RecyclerView wineList;
    /**
     * Created on the first non-empty showResults and reused for later pages until the list's
     * adapter is swapped for a lookup or empty-search adapter.
     */
    public SearchResultsAdapter wineListAdapter;
    public TextView noWineFoundText;
    public TextView noWineFoundMerchantText;
    public TextView noWineMatchText;
    public RelativeLayout noResultWrapper;
    public WineSearchLoader loader;
    public ProgressBar loadingProgress;
    public Merchant merchant;
    /**
     * Set together with queryTextValue in onQueryTextChange; the loader search, history saving,
     * result items and analytics read this copy, while guards and the explore request read
     * queryTextValue.
     */
    public String queryText;
    public WineStyle selectedStyle;
    public Grape selectedGrape;
    public Country selectedCountry;
    /**
     * Name of a SearchResultsAdapter.ViewType constant; showResults reloads it from preferences
     * and falls back to "BASIC".
     */
    public String presentationType;
    public PagingScrollHelper pagingHelper;
    public RelativeLayout topLayout;
    public SearchHost host;
    /**
     * True while a SearchLookupJob is queued, so repeated text changes don't queue another; the
     * lookup and order-history event handlers reset it.
     */
    public boolean searchRequested;
    public ViewGroup offlineScreen;
    public TextView offlineMessage;
    public TextView tryAgainText;
    public TextView tryNewSearchText;
    public TextView searchAllSoltatorText;
    /**
     * Cleared when displayResult handles page 0.
     */
    public boolean isRefreshing;
    /**
     * Set by the lookup event handler when a lookup returns no vintages, so onQueryTextChange runs
     * a full text search even if the text still names a grape, style or country; loadNextPage
     * clears it again.
     */
    public boolean forceReload;

    /**
     * Last page passed to loadNextPage, used to ignore a repeated request for the same non-zero
     * page and to tell a first page from a later one in showResults.
     */
    public long currentPage;
    public String queryTextValue;

    @Override
    public void loadNextPage(long page) {
        if (!TextUtils.isEmpty(queryTextValue) && !TextUtils.isEmpty(queryTextValue.trim())) {
            // Page 0 always runs so a new query reloads; any other page runs only once, e.g. two
            // scroll callbacks asking for page 3 start a single request.
            if (page == 0 || currentPage != page) {
                if (page != 0 && wineListAdapter != null)
                    wineList.post(new SearchLoadingRunnable(this, 0));

                currentPage = page;

                if (merchant == null) {
                    forceReload = false;
                    if(AppUtils.isOnline()) {
                        if(offlineScreen != null) {
                            offlineScreen.setVisibility(View.GONE);
                        }
                        // All-wines path: the loader delivers results through the listener built
                        // in getLoader, so nothing is shown here except the progress state below.
                        boolean isLastPage = getLoader().search(page, pagingHelper.getPageSize(), queryText);

                        // Only on the first page and only when the loader's search returns true
                        // does the progress view replace the list.
                        if (isLastPage && page == 0) {
                            if (loadingProgress != null) {
                                loadingProgress.setVisibility(View.VISIBLE);
                            }
                            showLayoutState(topLayout, 4);
                        }
                    }else {
                        // Offline: switch to the offline state and show the no-connection text
                        // without starting any request.
                        showLayoutState(topLayout, 3);
                        if(offlineScreen != null) {
                            offlineScreen.setVisibility(View.VISIBLE);
                            offlineMessage.setText(getResources().getString(R.string.no_internet_connection));
                            tryAgainText.setText(getResources().getString(R.string.try_again_when_you_are_online));
                        }
                    }
                } else {
                    forceReload = false;
                    // Copied into a final local so the anonymous callback below can tell whether
                    // it is answering the first page.
                    final long pageFinal = page;
                    if(AppUtils.isOnline()) {
                        if(offlineScreen != null) {
                            offlineScreen.setVisibility(View.GONE);
                        }
                        if (pageFinal == 0) {
                            if (loadingProgress != null) {
                                loadingProgress.setVisibility(View.VISIBLE);
                            }
                            showLayoutState(topLayout, 4);
                        }

                        // Handles the merchant-filtered explore response on the main thread; every
                        // exit path sets pendingCall back to null so a later page or query can
                        // start a new request.
                        retrofit2.Callback<ExploreResult> callback = new retrofit2.Callback<ExploreResult>() {
                            @Override
                            public void onResponse(retrofit2.Call<ExploreResult> call, retrofit2.Response<ExploreResult> response) {
                                //To prevent from occuring Fragment not attached to Activity
                                if (getActivity() == null || getActivity().isFinishing()) {
                                    return;
                                }

                                if (loadingProgress != null) {
                                    loadingProgress.setVisibility(View.GONE);
                                }

                                pendingCall = null;
                                if (response.isSuccessful()) {
                                    ExploreResult explore = (ExploreResult) response.body();
                                    if (explore != null) {
                                        // Splits the response into vintages and their prices; the
                                        // second argument passes whether this fragment has no
                                        // merchant.
                                        PriceAvailabilityHelper.VintageListResult vintageListResult = PriceAvailabilityHelper.buildVintageResult(explore, merchant == null);
                                        List<Vintage> vintageList = VintageUtils.toVintageList(vintageListResult.vintages);

                                        // Only a first page with results is written to search
                                        // history, so later pages don't store the same query
                                        // again.
                                        if (pageFinal == 0) {
                                            //Save in DB
                                            saveWineSearch(queryText, vintageList);
                                        }

                                        pendingCall = null;
                                        // Locks on the fragment like showResults and displayResult
                                        // do, so list updates from different callers don't
                                        // interleave.
                                        synchronized (SearchAllSoltatorFragment.this) {
                                            showResults(WineSearchLoader.toListItems(vintageList, vintageListResult.prices));
                                        }
                                    }
                                } else if (response.errorBody() != null) {
                                    pendingCall = null;
                                    String errorBodyString = null;
                                    try {
                                        errorBodyString = response.errorBody().string();
                                        JSONObject obj = new JSONObject(errorBodyString);
                                        JSONObject error = obj.getJSONObject("error");
                                        String message = error.getString("message");
                                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                                    } catch (Exception exception) {
                                        Toast.makeText(getActivity(), exception.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(retrofit2.Call<ExploreResult> call, Throwable t) {
                                //To prevent from occuring Fragment not attached to Activity
                                if (getActivity() == null || getActivity().isFinishing()) {
                                    return;
                                }

                                // A network or conversion failure goes to the shared error screen,
                                // the same one the loader path uses.
                                showError(SearchAllSoltatorFragment.this, t);
                                pendingCall = null;
                            }
                        };

                        // Only one explore call may be in flight; while pendingCall is set, a new
                        // request is skipped instead of queued.
                        if (pendingCall == null) {
                            // Offset is page times 20 with a limit of 20, e.g. page 2 asks for
                            // items 40 to 59; every other filter is left null except the merchant
                            // id and the query text.
                            pendingCall = ApiClient.getInstance().getService().explore((int) (pageFinal * 20L), 20,
                                    null, null, null, null, null, null, Collections.singletonList(merchant.getId()), null, null, null, null, null, null,
                                    null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                                    null, null, null, null, queryTextValue, null, null, false, null, null, null, false, null);
                            pendingCall.enqueue(callback);
                        }
                    }else {
                        showLayoutState(topLayout, 3);
                        if(offlineScreen != null) {
                            offlineScreen.setVisibility(View.VISIBLE);
                            offlineMessage.setText(getResources().getString(R.string.no_internet_connection));
                            tryAgainText.setText(getResources().getString(R.string.try_again_when_you_are_online));
                        }
                    }
                }
            }
        } else {
            currentPage = 0;
            pagingHelper.reset();
        }
    }

    /**
     * Stores only the query text, and only when the search found at least one vintage; greenDAO's
     * insertOrReplace replaces a row with the same key instead of failing.
     */
    private void saveWineSearch(String queryText, List<Vintage> vintageList) {
        if (!vintageList.isEmpty()) {
            WineSearchHistory wineSearchHistory = new WineSearchHistory();
            wineSearchHistory.setText(queryText);
            DaoSession.getWineSearchHistoryDao().insertOrReplace(wineSearchHistory);
        }
    }

    /**
     * The explore call for the merchant path that hasn't answered yet, or null; onDestroy cancels
     * it.
     */
    public retrofit2.Call<ExploreResult> pendingCall = null;
    /**
     * Written only by showMerchantNoResults, with the query that found nothing.
     */
    public String lastQuery = "";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Relies on the host cast in onAttach.
        host.onFragmentReady();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A context that doesn't implement SearchHost is only logged, and host keeps its previous
        // value.
        try {
            host = (SearchHost)context;
        } catch(Exception ex) {
            Log.e("SearchAllSoltatorFragment", "Exception", ex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.merchant_change_winerecyclerview, container, false);

        // The merchant is read once per view, and every later branch between all-wines and
        // merchant search depends on it.
        this.merchant = host.getMerchant();
        this.wineList = (RecyclerView)view.findViewById(R.id.listviewWineListActivity);
        this.noWineFoundText = (TextView)view.findViewById(R.id.no_wine_found_TextView);
        this.noWineFoundMerchantText = (TextView)view.findViewById(R.id.no_wine_found_merchant_TextView);
        this.noWineMatchText = (TextView)view.findViewById(R.id.no_wine_match_TextView);
        this.loadingProgress = (ProgressBar)view.findViewById(R.id.list_loadingProgress);
        this.offlineScreen = (ViewGroup)view.findViewById(R.id.rlOfflineScreen);
        this.offlineMessage = (TextView)offlineScreen.findViewById(R.id.txtErrorMessage);
        this.tryAgainText = (TextView)offlineScreen.findViewById(R.id.txtTryAgain);
        this.tryNewSearchText = (TextView)view.findViewById(R.id.try_new_serach_TextView);
        this.searchAllSoltatorText = (TextView)view.findViewById(R.id.search_all_of_soltator_TextView);
        noResultWrapper = (RelativeLayout)view.findViewById(R.id.no_result_wrapper);
        this.topLayout = (RelativeLayout)view.findViewById(R.id.rl_top);

        // The helper calls back loadNextPage as the list scrolls, asking for pages of ten items.
        pagingHelper = new PagingScrollHelper(this, null);
        pagingHelper.setPageSize(10);
        wineList.addOnScrollListener(pagingHelper);

        offlineScreen.setVisibility(View.GONE);

        // Without a merchant, the no-result screen shows the generic text and hides the merchant
        // name and the search-all link.
        if (merchant == null) {
            noWineFoundText.setText(R.string.no_wines_found);
            noWineFoundMerchantText.setVisibility(View.GONE);
            searchAllSoltatorText.setVisibility(View.GONE);
        }

        view.findViewById(R.id.btnRetry).setOnClickListener(new SearchClickListener(this, 0));
        topLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));

        searchAllSoltatorText.setOnClickListener(new SearchClickListener(this, 1));
        tryNewSearchText.setOnClickListener(new SearchClickListener(this, 2));

        // When the remote flag asks for the price view, "FULL" is saved to preferences, where
        // showResults reads the presentation type from.
        if ("price_view".equalsIgnoreCase(RemoteConfigTweaks.getInstance().getStringTweak(FeatureFlag.default_price_view))) {
            presentationType = "FULL";
            CoreApplication.instance.getPreferences().edit().putString("presentation_type", presentationType).apply();
        }

        return view;
    }

    /**
     * Static so it can be called from the loader listener and the explore callback, which both
     * hand in this fragment; the throwable goes to Crashlytics with its message as the "error" key
     * before the offline state is shown.
     */
    public static void showError(SearchAllSoltatorFragment fragment, Throwable throwable)
    {
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("error", throwable.getMessage());
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(throwable);

        if (fragment.loadingProgress != null) {
            fragment.loadingProgress.setVisibility(View.GONE);
        }

        fragment.showLayoutState(fragment.topLayout, 3);
        if(fragment.offlineScreen != null) {
            fragment.offlineScreen.setVisibility(View.VISIBLE);
            // The text is chosen by connectivity at the time of the error: online means the
            // request itself failed, so a connectivity message is shown rather than the
            // no-internet one.
            if(AppUtils.isOnline()){
                fragment.offlineMessage.setText(fragment.getResources().getString(R.string.networkconnectivity_title));
                fragment.tryAgainText.setText(fragment.getResources().getString(R.string.networkconnectivity_desc));
            }else {
                fragment.offlineMessage.setText(fragment.getResources().getString(R.string.no_internet_connection));
                fragment.tryAgainText.setText(fragment.getResources().getString(R.string.try_again_when_you_are_online));
            }
        }
    }

    @Override
    public void onDestroy()
    {
        // getLoader creates a loader if none exists yet, so this call never sees null; cancelling
        // the loader and the in-flight explore call stops their results from reaching a destroyed
        // fragment.
        getLoader().cancel();

        if (pendingCall != null) {
            pendingCall.cancel();
        }

        super.onDestroy();
    }

    /**
     * Gets the instance of the loader that loads the wines asynchronous.
     */
    public final synchronized WineSearchLoader getLoader()
    {
        if (loader == null) {
            // Created lazily and only once, under the fragment's lock; the listener sends results
            // to displayResult, errors to showError, and lets the loader ask whether the activity
            // is gone.
            loader = new WineSearchLoader(new WineSearchLoader.Listener() {
                @Override
                public void onResults(List<WineSearchLoader.SearchResult> list, String query, long page) {
                    displayResult(list, query, page);
                }

                @Override
                public void onError(Throwable throwable) {
                    showError(SearchAllSoltatorFragment.this, throwable);
                }

                @Override
                public boolean isFinishing() {
                    return getActivity() == null || getActivity().isFinishing();
                }
            });
        }
        return loader;
    }

    /**
     * Turns loader results into list items, shows them, then requests price availability for the
     * vintage that best matches the query in each result.
     */
    private void displayResult(List<WineSearchLoader.SearchResult> results, final String query, long page) {
        final List<WineSearchLoader.SearchResult> winesToShow = results;
        // Items are labelled with the fragment's current query text rather than the query
        // parameter the loader passed in.
        final String queryToShow = this.queryText;
        synchronized (this) {
            List<WineListItem> itemsToShow = new ArrayList<>();

            for (WineSearchLoader.SearchResult result : winesToShow) {
                SearchResultCallbacks callbacks = new SearchResultCallbacks(this, 1);
                SearchResultItem item = new SearchResultItem(result, queryToShow, callbacks);
                itemsToShow.add(item);
            }

            showResults(itemsToShow);
        }

        // Tells the host whether there is anything to show, even for later pages.
        if (results.size() > 0) {
            host.showResultsList();
        } else {
            host.clearSearchState();
        }

        ArrayList<Long> vintageIds = new ArrayList<>();
        for (WineSearchLoader.SearchResult vintage : results) {
            // Only results where a vintage matching the query text is found add an id, so
            // vintageIds can be shorter than results or empty.
            Vintage searchVintage = WineSearchLoader.findMatchingVintage(this.queryText, vintage.wine.vintages);
            if (searchVintage != null) {
                vintageIds.add(searchVintage.getId());
            }
        }

        // Prices arrive later; the callback gets the page and the same result list so it can
        // update those rows.
        PriceAvailabilityHelper.fetchPriceAvailabilitiesAsync(vintageIds,
                new PriceAvailabilityCallback(this, page, winesToShow));

        if (page == 0) {
            isRefreshing = false;
        }

        if (loadingProgress != null) {
            loadingProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Displays a list of wines in the UI.
     *
     * @param list The list of wines to display.
     */
    public final synchronized void showResults(List<WineListItem> list)
    {
        if (list != null && list.size() > 0 && this.wineList != null) {
            host.showResultsList();

            // Read again on each call, so a change saved elsewhere, such as the remote-flag value
            // set in onCreateView, takes effect on the next results.
            presentationType = CoreApplication.instance.getPreferences().getString("presentation_type", null);
            if (presentationType == null) {
                presentationType = "BASIC";
            }

            if (merchant == null) {
                host.trackSearch("Soltator", list.size(), queryTextValue != null ? queryTextValue.length() : 0);
            }
            showLayoutState(topLayout, 1);

            String query = queryTextValue;
            // A new adapter is needed the first time, and also after showLookupResults or the
            // empty-search screen replaced the list's adapter with another type.
            if (this.wineListAdapter == null || !(this.wineList.getAdapter() instanceof SearchResultsAdapter)) {
                this.wineListAdapter = new SearchResultsAdapter((AppCompatActivity)getActivity(), list, query, SearchResultsAdapter.ViewType.valueOf(presentationType), merchant != null);
                if (merchant != null) {
                    wineListAdapter.setExpandedId(merchant.getId());
                }
                this.wineList.setAdapter(this.wineListAdapter);
            } else {
                SearchResultsAdapter adapter = wineListAdapter;
                // The adapter's query is changed under its own lock; the items themselves are
                // passed on through a runnable posted to the list.
                synchronized (adapter) {
                    adapter.query = query;
                }
                wineList.post(new TaskRunnable(this, list));
                // A first page is a new search, so the list scrolls back to the top; later pages
                // keep the scroll position.
                if (currentPage == 0) {
                    wineList.smoothScrollToPosition(0);
                }
            }

            ImageView viewTypeIcon;
            // The enum constant's ordinal picks which host icon is highlighted: 1 and 2 map to the
            // first and second icons, any other ordinal to the default icon.
            switch (SearchResultsAdapter.ViewType.valueOf(presentationType).ordinal()) {
                case 1:
                    viewTypeIcon = host.getFirstViewIcon();
                    break;
                case 2:
                    viewTypeIcon = host.getSecondViewIcon();
                    break;
                default:
                    viewTypeIcon = host.getDefaultViewIcon();
                    break;
            }

            host.highlightView(viewTypeIcon, false);

            if (this.wineList != null) {
                this.wineList.setVisibility(View.VISIBLE);
            }

            if (noResultWrapper != null) {
                noResultWrapper.setVisibility(View.GONE);
            }

            if (loadingProgress != null) {
                loadingProgress.setVisibility(View.GONE);
            }
        } else {
            // An empty later page only posts a runnable to the list and keeps the results already
            // shown.
            if (currentPage > 0) {
                this.wineList.post(new SearchLoadingRunnable(this, 1));
            } else {

                // An empty first page shows the merchant-specific screen when there is a merchant;
                // otherwise it records a zero-result search and shows the generic no-result text.
                if (merchant != null) {
                    showMerchantNoResults();
                } else {
                    host.trackSearch("Soltator", 0, queryTextValue != null ? queryTextValue.length() : 0);
                    showLayoutState(topLayout, 2);
                    if (merchant != null) {
                        wineListAdapter.setExpandedId(merchant.getId());
                    }
                    if (loadingProgress != null) {
                        loadingProgress.setVisibility(View.GONE);
                    }
                    if (this.wineList != null) {
                        this.wineList.setVisibility(View.GONE);
                    }

                    if (noResultWrapper != null) {
                        noResultWrapper.setVisibility(View.VISIBLE);
                    }

                    // The query is placed in quotes on a second line of the grey no-match message,
                    // which Html.fromHtml renders from the font and br tags.
                    String noWineMatch = "<font color=#a8a5a3>" +
                            getResources().getString(R.string.we_did_not_find_any_wines_matching) +
                            "<br>" +
                            "\"" + queryTextValue + "\""+"</font>";
                    if (noWineMatchText != null) {
                        noWineMatchText.setText(Html.fromHtml(noWineMatch));
                    }
                }
            }
        }

        if (merchant == null) {
            // Analytics for the result count are sent only for all-wines searches.
            trackResultCount(list.size());
        }

        // Tells the paging helper how many items arrived, zero when the list is null.
        pagingHelper.setAdded(list != null ? list.size() : 0);
    }

    /**
     * Shows only one part of the layout: 1 the result list, 2 the no-result view,
     * 3 the offline screen, 4 the progress indicator.
     */
    public final void showLayoutState(RelativeLayout layout, int index) {
        if (layout != null) {
            layout.findViewById(R.id.listviewWineListActivity).setVisibility(
                    index == 1 ? View.VISIBLE : View.GONE);
            layout.findViewById(R.id.no_result_wrapper).setVisibility(
                    index == 2 ? View.VISIBLE : View.GONE);
            layout.findViewById(R.id.rlOfflineScreen).setVisibility(
                    index == 3 ? View.VISIBLE : View.GONE);
            layout.findViewById(R.id.progress).setVisibility(
                    index == 4 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Needs a non-null merchant, whose name fills the no-result header; it also records the query
     * that found nothing in lastQuery.
     */
    public final void showMerchantNoResults() {
        host.clearSearchState();
        showLayoutState(topLayout, 2);
        if (loadingProgress != null) {
            loadingProgress.setVisibility(View.GONE);
        }

        if(wineList != null) {
            wineList.setVisibility(View.GONE);
        }

        if (noResultWrapper != null) {
            noResultWrapper.setVisibility(View.VISIBLE);
        }

        noWineFoundMerchantText.setText(merchant.getName());

        String noWineMatch = "<font color=#a8a5a3>" +
                getResources().getString(R.string.we_did_not_find_any_wines_matching) +
                "<br>" +
                "\"" + queryTextValue + "\""+"</font>";
        if (noWineMatchText != null) {
            noWineMatchText.setText(Html.fromHtml(noWineMatch));
        }
        lastQuery = queryTextValue;
    }

    /**
     * Replaces the list's adapter with a lookup adapter for grape, style or country results, which
     * makes the next showResults build a new SearchResultsAdapter.
     */
    public final void showLookupResults(List<Vintage> list, Grape grape, WineStyle style, Country country, GrapeDeepdive deepdive)
    {
        if(offlineScreen != null) {
            offlineScreen.setVisibility(View.GONE);
        }

        showLayoutState(topLayout, 1);

        wineList.setAdapter(new LookupResultsAdapter((AppCompatActivity)getActivity(), getActivity().getSupportFragmentManager(), list, grape, style, country, merchant, deepdive));

        // A grape lookup sends a grape signal, a style lookup only when there is no grape, and a
        // country-only lookup sends none.
        if (grape != null) {
            SendSignalWorker.enqueue(new SignalInput(SignalType.Name.UWP_GRAPE_LOOKUP, new Object[]{grape.getId()}));
        } else if (style != null) {
            SendSignalWorker.enqueue(new SignalInput(SignalType.Name.UWP_STYLE_LOOKUP, new Object[]{style.getId()}));
        }
    }

    public final void trackResultCount(int count) {
        // Sends the count along with the current presentation type and query text.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.SEARCH_BUTTON_SEARCH, "Number of results", count, "Current view", presentationType, "Search query", queryText);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VintageLookupEvent event)
    {
        // Lookup jobs carry the class that queued them, so events meant for other screens are
        // dropped here.
        if (event.target != getClass())
        {
            return;
        }

        List<Vintage> vintageList = event.vintages;
        List<Long> styles = event.styleIds;
        List<String> countries = event.countryCodes;
        List<Long> grapes = event.grapeIds;

        Grape grape = null;
        WineStyle style = null;
        Country country = null;

        // Only the first id or code of one kind is resolved, preferring grape, then style when no
        // grape is selected, then country when neither is selected; unique() gives null when no
        // row matches.
        if (!grapes.isEmpty()) {
            QueryBuilder qb = DaoSession.getGrapeDao().queryBuilder();
            qb.where(GrapeDao.Properties.Id.eq(grapes.get(0)), new WhereCondition[0]);
            grape = (Grape)qb.unique();
        } else if (selectedGrape == null && !styles.isEmpty()) {
            QueryBuilder qb = DaoSession.getWineStyleDao().queryBuilder();
            qb.where(WineStyleDao.Properties.Id.eq(styles.get(0)), new WhereCondition[0]);
            style = (WineStyle)qb.unique();
        } else if (selectedGrape == null && selectedStyle == null && !countries.isEmpty()) {
            QueryBuilder qb = DaoSession.getCountryDao().queryBuilder();
            qb.where(CountryDao.Properties.Code.eq(countries.get(0)), new WhereCondition[0]);
            country = (Country)qb.unique();
        }

        // The lookup has answered, so onQueryTextChange may queue another job.
        searchRequested = false;

        if (merchant == null) {
            // The card type reported is based on the fragment's selections, not on what the event
            // resolved: grape over style, with country as the default.
            String searchType = "Country";
            if (selectedGrape != null) {
                searchType = "Grape";
            } else if (selectedStyle != null) {
                searchType = "Regional Style";
            }

            Analytics.getInstance().track(Analytics.AnalyticsEvent.SEARCH_CARD_SHOW, "Type", searchType);
        }

        if (vintageList != null) {
            if (grape != null) {
                // A grape first fetches its deep-dive data and a country without a largest region
                // first fetches its details; both callbacks get the vintages to show afterwards,
                // and every other case shows them at once.
                ApiClient.getInstance().getService().getGrape(grape.getId()).enqueue(new GrapeDeepdiveCallback(this, vintageList, grape, style, country));
            } else if (country != null && country.getLargestRegion() == null) {
                ApiClient.getInstance().getService().getCountry(country.getCode()).enqueue(new SearchCountryCallback(this, vintageList, grape, style, country));
            } else {
                showLookupResults(vintageList, grape, style, country, null);
            }
        } else {
            // No vintages: drop the selections and rerun the text change with forceReload set, so
            // the text is searched as plain words instead of as a lookup.
            selectedStyle = null;
            selectedGrape = null;
            selectedCountry = null;
            forceReload = true;
            onQueryTextChange(queryTextValue);
        }
    }

    /**
     * Services the host activity gives this fragment: the merchant that scopes the search, the
     * view-type icons, the result-list and search state, and search tracking.
     */
    public interface SearchHost {
        void onFragmentReady();
        Merchant getMerchant();
        ImageView getFirstViewIcon();
        ImageView getSecondViewIcon();
        ImageView getDefaultViewIcon();
        void highlightView(ImageView imageView, boolean reload);
        View getContentView();
        void clearSearchState();
        void showResultsList();
        /**
         * The repository label, the number of results and the length of the typed text are passed
         * for tracking.
         */
        void trackSearch(String repository, Integer resultCount, Integer userInputLength);
        SearchView getSearchView();
        void setSubtitle(String name, String listName);
    }

    @Override
    public void onQueryTextChange( final String newText )
    {
        queryTextValue = newText;
        if (noResultWrapper != null) {
            noResultWrapper.setVisibility(View.GONE);
        }
        if (wineList != null) {
            wineList.setVisibility(View.VISIBLE);
        }

        selectedStyle = null;
        selectedGrape = null;
        selectedCountry = null;
        queryText = newText;

        if (!TextUtils.isEmpty(newText.trim())) {

            // Prefix LIKE queries narrow the candidates, then only a case-insensitive exact name
            // match selects a row; when several rows match exactly, the last one in the list wins.
            // For example "Merlot" can select a grape named Merlot, while "Merl" selects nothing.
            QueryBuilder searchstyle = DaoSession.getWineStyleDao().queryBuilder();
            searchstyle.whereOr(WineStyleDao.Properties.Name.like(newText + "%"),
                    WineStyleDao.Properties.Varietal_name.like(newText
                            + "%"));
            List<WineStyle> wineStyles = (List<WineStyle>) searchstyle.list();
            for (WineStyle wineStyle : wineStyles) {
                if (wineStyle.getName().equalsIgnoreCase(newText)
                        || wineStyle.getVarietal_name().equalsIgnoreCase(newText)) {
                    selectedStyle = wineStyle;
                }
            }

            QueryBuilder searchgrape = DaoSession.getGrapeDao().queryBuilder();
            searchgrape.where(GrapeDao.Properties.Name.like(newText + "%"), new WhereCondition[0]);
            List<Grape> grapes = (List<Grape>) searchgrape.list();
            for (Grape grape : grapes) {
                if (grape.getName().equalsIgnoreCase(newText)) {
                    selectedGrape = grape;
                }
            }

            QueryBuilder searchcountry = DaoSession.getCountryDao().queryBuilder();
            searchcountry.where(CountryDao.Properties.Name.like(newText + "%"), new WhereCondition[0]);
            List<Country> countries = (List<Country>) searchcountry.list();
            for (Country country : countries) {
                if (country.getName().equalsIgnoreCase(newText)) {
                    selectedCountry = country;
                }
            }
        }

        // A full text search runs when the text isn't blank and either a merchant is set or no
        // exact match was found, or when forceReload asks for it; paging restarts at page 0.
        if ((!TextUtils.isEmpty(newText.trim()) && (merchant != null || (selectedStyle == null && selectedGrape == null && selectedCountry == null))) || forceReload) {

            currentPage = 0;
            pagingHelper.reset();
            loadNextPage(0);
        } else {

            // Blank text with no selection shows the empty-search adapter and stops, so no lookup
            // job is queued.
            if (selectedGrape == null && selectedStyle == null && selectedCountry == null) {

                RecyclerView recyclerView = wineList;

                recyclerView.setAdapter(new EmptySearchAdapter(new SearchResultCallbacks(this, 0)));

                return;
            }

            // An exact match shows the progress state while the lookup job runs; the result comes
            // back through the VintageLookupEvent handler.
            host.clearSearchState();
            if (wineList != null) {
                wineList.setVisibility(View.GONE);
            }
            if(offlineScreen != null) {
                offlineScreen.setVisibility(View.GONE);
            }
            showLayoutState(topLayout, 4);
            if (loadingProgress != null) {
                loadingProgress.setVisibility(View.VISIBLE);
            }
            // Only one lookup job is queued until an event handler resets searchRequested.
            if (!searchRequested) {
                com.birbit.android.jobqueue.JobManager jobManager = CoreApplication.jobManager;

                if (merchant != null) {
                    // Scoped to the merchant and filtered by only one of grape, style or country,
                    // in that order of preference, asking for the first five items without facets
                    // or prices.
                    SearchLookupJob job = new SearchLookupJob(null, null, null, merchant.getId(), getClass());
                    if (selectedGrape != null) {
                        List<Long> grapes = Collections.singletonList(selectedGrape.getId());
                        job.grapeIds.clear();
                        job.grapeIds.addAll(grapes);
                    } else if (selectedStyle != null) {
                        List<Long> styles = Collections.singletonList(selectedStyle.getId());
                        job.styleIds.clear();
                        job.styleIds.addAll(styles);
                    } else if (selectedCountry != null) {
                        String country = selectedCountry.getCode();
                        job.countryCodes.clear();
                        job.countryCodes.add(country);
                    }

                    job.offset = 0;
                    job.limit = 5;
                    job.sortOrder = 1;
                    job.withFacets = false;
                    job.withPrices = false;
                    jobManager.addJobInBackground(job);
                } else {
                    // Only one of grape, style or country is passed on, grape first, and
                    // getClass() tags the job so its event finds this fragment.
                    jobManager.addJobInBackground(new SearchLookupJob(selectedGrape, selectedGrape != null ? null : selectedStyle, selectedGrape == null && selectedStyle == null ? selectedCountry : null, getClass()));
                }
                searchRequested = true;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        // Keeps the paging helper's state with the fragment's saved state.
        pagingHelper.onSaveInstanceState(bundle);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Events are only delivered between onStart and onStop, so a lookup result posted while
        // the fragment is stopped doesn't reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop()
    {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OrderHistoryAdapter event)
    {
        // Handles a lookup that this fragment queued and that is answered with this event type:
        // the lookup flag is cleared and the merchant no-result screen shown, which needs a
        // merchant to be set.
        if (getClass().equals(event.target)) {
            searchRequested = false;
            showMerchantNoResults();
        }
    }
}
