/*
 * Builds the whole screen in code and loads one page of explore results through the shared
 * Retrofit service. onCreate reads the merchant id and lays out the header, the price strip, a
 * single merchant filter tab, a hidden filter container and the results list. It then derives the
 * search from the intent (readSearch) and calls reloadResults. A successful response fills the
 * adapter with prices and vintages and stores the facets, which the tab's fragment reads through
 * getFacet and isFacetLoaded; a failure offers a retry snackbar. A merchantId of 0 means no
 * merchant, and every branch below tests it that way.
 */
package com.soltator.activities;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.fragments.FilterMerchantFragment;
import com.soltator.fragments.FilterTypeFragment;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.Facet;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.FilterTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callbacks3.AppBarOffsetListener;
import app.market.CountryProfileFragment;
import app.market.PageScrollListener;
import app.support.ImageLoader;
import app.support.PriceAvailabilityHelper;
import app.support.VintageUtils;
import app.tasks.ExploreHost;
import filters.FilterTabItem;
import filters.PriceFilterBinder;
import soltator.web.app.R;

/**
 * The results of an explore search, or a merchant's storefront when started with "merchant_id":
 * a collapsing header with a title and subtitle, the price filter and the filter tabs (the shop tab
 * lists the shops of the results, FilterMerchantFragment) over the results.
 */
public class ExploreResultsActivity extends AppCompatActivity implements ExploreHost, FilterTypeFragment.FilterHost,
        FilterTypeFragment.SearchProvider, FilterTabLayout.IHelper {
    public Toolbar toolbar;
    public TextView titleView;
    public TextView subtitleView;
    public boolean appBarExpanded = true;
    /**
     * 0 when the "merchant_id" extra is absent, which every check in this class reads as a plain
     * search rather than a storefront.
     */
    public long merchantId;
    /** The filters of the search (extra "search", or the explore link's parameters). */
    public WineExplorerSearch search;
    /** Text typed in the results' search field; null for none. */
    public String searchQuery;
    /**
     * Despite its type name, this is the results list's adapter; reloadResults also reads its
     * sortData.
     */
    public CountryProfileFragment adapter;
    public RecyclerView recyclerView;
    public FilterTabLayout filterTabs;
    /** Holds the fragment of the tab tapped; hidden until a tab is tapped. */
    public FrameLayout filterContainer;
    /** The facets of the latest results, by filter name ("merchant"); loaded once results came. */
    public Map<String, Facet> facets;
    /**
     * Set to true after the first successful response and never cleared here, so during a reload
     * it still answers true, with the previous facets.
     */
    public boolean facetLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read first, because the adapter, the title, the subtitle and the request all branch on
        // it.
        merchantId = getIntent().getLongExtra("merchant_id", 0L);

        AppBarLayout appBar = new AppBarLayout(this);
        toolbar = new Toolbar(this);
        titleView = new TextView(this);
        subtitleView = new TextView(this);
        appBar.addView(toolbar);
        appBar.addView(titleView);
        appBar.addView(subtitleView);
        appBar.addOnOffsetChangedListener(new AppBarOffsetListener(this));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(appBar);
        RecyclerView priceFilter = new RecyclerView(this);
        priceFilter.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        priceFilter.setAdapter(new PriceFilterBinder.Adapter(this));
        layout.addView(priceFilter);
        filterTabs = new FilterTabLayout(this);
        // A tab opens its filter under the tabs, and none is shown as selected.
        filterTabs.setShowSelectedState(false);
        layout.addView(filterTabs);
        filterContainer = new FrameLayout(this);
        // The id lets the fragment manager place the filter fragment here and find it again in
        // onClick and onResponse.
        filterContainer.setId(R.id.fragment_container);
        filterContainer.setVisibility(View.GONE);
        layout.addView(filterContainer);
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CountryProfileFragment(this, getSupportFragmentManager(), ImageLoader.UNKNOWN);
        adapter.exploreHost = this;
        // 0 becomes null in the adapter, so only a real storefront hands it an id.
        adapter.merchantId = merchantId != 0L ? merchantId : null;
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new PageScrollListener(adapter));
        // A height of 0 with weight 1 lets the list take whatever space the header, strip, tabs
        // and filter leave.
        layout.addView(recyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(layout);
        setSupportActionBar(toolbar);

        titleView.setText(merchantId != 0L ? R.string.storefront : R.string.explore_results);
        // A shop's results are titled with its stored name.
        com.soltator.databasemanager.vivinomodels.Merchant merchant = merchantId != 0L ? pj.DaoSession.getMerchantDao().load(merchantId) : null;
        // Falls back from the stored name, to a numbered label when the shop has no stored row, to
        // empty text for a plain search; for example, id 42 with no row shows merchant_number
        // formatted with 42.
        subtitleView.setText(merchant != null ? merchant.getName() : merchantId != 0L ? getString(R.string.merchant_number, merchantId) : "");
        setTitle(titleView.getText());
        // Must run before reloadResults, which reads both search and searchQuery.
        search = readSearch();
        // Only the merchant tab is offered.
        filterTabs.populateTabStrip(this, java.util.Collections.singletonList(FilterTabItem.MERCHANT));
        reloadResults(true);
    }

    @Override
    public Facet getFacet(FilterTabItem tabItem, boolean reload) {
        // Facets are keyed by the lower-cased enum name, so MERCHANT looks up "merchant"; before
        // the first response facets is null, and so is the answer. The reload flag is ignored.
        return facets != null ? facets.get(tabItem.name().toLowerCase(java.util.Locale.ROOT)) : null;
    }

    @Override
    public boolean isFacetLoaded() {
        return facetLoaded;
    }

    @Override
    public WineExplorerSearch getSearch() {
        return search;
    }

    /** A tapped tab shows its filter under the tabs, or hides it when it shows already. */
    @Override
    public void onClick(View view, FilterTabItem filterType) {
        // A tap on a tab while a filter is open only closes it, without swapping fragments.
        if (filterContainer.getVisibility() == View.VISIBLE) {
            filterContainer.setVisibility(View.GONE);
            return;
        }
        // The merchant fragment is added once and then kept; commitNow puts it in place before the
        // container is shown.
        if (getSupportFragmentManager().findFragmentById(filterContainer.getId()) == null) {
            getSupportFragmentManager().beginTransaction().add(filterContainer.getId(), new FilterMerchantFragment()).commitNow();
        }
        filterContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public int getSelectedNumberOfItems(FilterTabItem filterType) {
        // Counts one selection only on a storefront, whatever the tab.
        return merchantId != 0L ? 1 : 0;
    }

    /** The filters the screen was started with. */
    public WineExplorerSearch readSearch() {
        WineExplorerSearch result = (WineExplorerSearch) getIntent().getSerializableExtra("search");
        // Without a serialized "search" extra, the search starts empty.
        if (result == null) {
            result = new WineExplorerSearch();
        }
        // The "q" extra is the query unless a link is present, in which case the link's q replaces
        // it, even with null.
        searchQuery = getIntent().getStringExtra("q");
        Uri data = getIntent().getData();
        if (data != null) {
            // Each list parameter of the link replaces the matching filter when it has values and
            // otherwise keeps it; for example, grape_ids[]=2&grape_ids[]=5 sets the grape ids to
            // "2,5".
            result.setCountry_codes(joined(data.getQueryParameters("country_codes[]"), result.getCountry_codes()));
            result.setGrape_ids(joined(data.getQueryParameters("grape_ids[]"), result.getGrape_ids()));
            result.setRegion_ids(joined(data.getQueryParameters("region_ids[]"), result.getRegion_ids()));
            result.setWine_style_ids(joined(data.getQueryParameters("wine_style_ids[]"), result.getWine_style_ids()));
            result.setWine_types(joined(data.getQueryParameters("wine_type_ids[]"), result.getWine_types()));
            result.setFood_pairing_ids(joined(data.getQueryParameters("food_ids[]"), result.getFood_pairing_ids()));
            // A band's text query (q) stays the results' search.
            searchQuery = data.getQueryParameter("q");
        }
        // These list extras are applied last, so when non-empty they win over both the serialized
        // search and the link parameters.
        result.setWine_style_ids(joined(longs("styles"), result.getWine_style_ids()));
        result.setGrape_ids(joined(longs("grapes"), result.getGrape_ids()));
        result.setRegion_ids(joined(longs("regions"), result.getRegion_ids()));
        return result;
    }

    private List<String> longs(String extra) {
        List<String> values = new ArrayList<>();
        Object ids = getIntent().getSerializableExtra(extra);
        // A missing extra, or any value that is not a List, gives an empty list, which joined
        // treats as no change.
        if (ids instanceof List) {
            for (Object id : (List<?>) ids) {
                values.add(String.valueOf(id));
            }
        }
        return values;
    }

    private static String joined(List<String> values, String current) {
        // An empty list keeps the current value, which may be null; otherwise the values are
        // joined with commas, so [3, 7] gives "3,7".
        return values.isEmpty() ? current : TextUtils.join(",", values);
    }

    private static List<Long> ids(String csv) {
        // A null or empty CSV leaves that filter out of the request as null.
        if (TextUtils.isEmpty(csv)) {
            return null;
        }
        List<Long> ids = new ArrayList<>();
        for (String id : csv.split(",")) {
            // Each part is trimmed before parsing, so "1, 2" gives [1, 2]; a part that is not
            // numeric throws NumberFormatException.
            ids.add(Long.valueOf(id.trim()));
        }
        return ids;
    }

    private static List<String> codes(String csv) {
        // Codes are split but not trimmed, and Arrays.asList returns a fixed-size list.
        return TextUtils.isEmpty(csv) ? null : java.util.Arrays.asList(csv.split(","));
    }

    /** Asks for the first page of results again (after the text or the sort changed). */
    public void reloadResults(boolean scrollToTop) {
        // The retry passes false, so the list keeps its position after a failed load.
        if (scrollToTop) {
            recyclerView.scrollToPosition(0);
        }
        // State and country come from the preferences and are null when unset.
        String state = CoreApplication.instance.getPreferences().getString("pref_key_state", null);
        String country = CoreApplication.instance.getPreferences().getString("pref_key_country", null);
        // Always asks for offset 0 and one page; the merchant goes as a one-element list, the sort
        // comes from the adapter, and the remaining parameters are passed as null or false.
        ApiClient.getInstance().getService().explore(0, CountryProfileFragment.PAGE_SIZE,
                codes(search.getCountry_codes()), search.getCurrency(), ids(search.getFood_pairing_ids()),
                ids(search.getGrape_ids()), null, adapter.sortData.orderBy,
                merchantId != 0L ? java.util.Collections.singletonList(merchantId) : null, search.getAverage_rating(),
                adapter.sortData.order, search.getPrice_range_maximum(), search.getPrice_range_minimum(),
                ids(search.getRegion_ids()), state, ids(search.getWine_style_ids()), ids(search.getWine_types()),
                null, null, null, null, null, null, null, null, null, null, country, null, null,
                null, null, null, searchQuery, null, null, false, null, null, null, false, null)
                .enqueue(new retrofit2.Callback<ExploreResult>() {
                    @Override
                    public void onResponse(retrofit2.Call<ExploreResult> call, retrofit2.Response<ExploreResult> response) {
                        // Answers that arrive after the screen is finishing, non-2xx answers and
                        // empty bodies are dropped without a message.
                        if (isFinishing() || !response.isSuccessful() || response.body() == null) {
                            return;
                        }
                        PriceAvailabilityHelper.VintageListResult result = PriceAvailabilityHelper.buildVintageResult(response.body(), true);
                        // The helper's LongSparseArray is copied key by key into a HashMap, which
                        // is the type setPriceMap takes.
                        Map<Long, PriceAvailabilityResponse.Price> prices = new HashMap<>();
                        LongSparseArray<PriceAvailabilityResponse.Price> found = result.prices;
                        for (int i = 0; i < found.size(); i++) {
                            prices.put(found.keyAt(i), found.valueAt(i));
                        }
                        adapter.setPriceMap(prices);
                        adapter.setVintages(VintageUtils.toVintageList(result.vintages));
                        // Facets are stored before the open filter fragment refreshes, so its
                        // refresh reads the new ones through getFacet.
                        facets = response.body().facets;
                        facetLoaded = true;
                        FilterTypeFragment filter = (FilterTypeFragment) getSupportFragmentManager().findFragmentById(filterContainer.getId());
                        // The filter fragment exists only once a tab has been tapped.
                        if (filter != null) {
                            filter.refreshContent();
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ExploreResult> call, Throwable t) {
                        if (isFinishing()) {
                            return;
                        }
                        // The indefinite snackbar stays until it is acted on; its retry reloads
                        // without scrolling to the top.
                        Snackbar.make(recyclerView, R.string.please_make_sure_you_are_online, Snackbar.LENGTH_INDEFINITE)
                                .setAction(R.string.retry, v -> reloadResults(false))
                                .show();
                    }
                });
    }
}
