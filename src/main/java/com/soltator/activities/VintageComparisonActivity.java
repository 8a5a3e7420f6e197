/*
 * Compares the stored vintages of one wine. onCreate reads the current vintage, wine and tab from
 * the extras and draws the page at once. It then requests shop prices for every stored vintage of
 * that wine. Each successful reply that has a price is kept in merchantPrices and triggers a full
 * redraw. showPage takes the comparison item for the tab from VintageDetailHost, asks it for the
 * vintages and binds them in a new adapter. VintageDetailHost also reads this activity through the
 * VintageIdProvider methods, where the selected vintage is always the current one.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.retrofit.ApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.support.DetailBuilder;
import app.support.ImageLoader;
import app.support.VintageDetailHost;
import pj.DaoSession;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * All vintages of one wine side by side, opened on the tab (comparison page) the wine page showed:
 * every stored vintage of the wine in that page's order with its shop price, the current one
 * marked; a tap opens it.
 */
public class VintageComparisonActivity extends BaseActivity implements VintageDetailHost.VintageIdProvider {
    public long currentVintageId;
    public long wineId;
    public int selectedTab;
    /**
     * Keyed by vintage id and holding only replies that came with a price. It is passed to
     * VintageDetailHost for listing and binding and also exposed through getMerchantPrices.
     */
    public final Map<Long, MerchantCheckoutPricesAndAvailability> merchantPrices = new HashMap<>();
    /**
     * Replaced on every showPage. The adapter reads this field on each call, so it always uses the
     * latest list.
     */
    public List<Vintage> vintages;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vintage_comparison);
        // Missing extras give 0 for both ids and tab 0.
        currentVintageId = getIntent().getLongExtra("ARG_CURRENT_VINTAGE_ID", 0);
        wineId = getIntent().getLongExtra("ARG_WINE_ID", 0);
        selectedTab = getIntent().getIntExtra("ARG_SELECTED_TAB", 0);
        // Drawn once before any price is known, so the list is on screen while the requests run.
        showPage();
        // The shop prices of each vintage: they fill the rows' prices and the in-shops page.
        for (Vintage vintage : DaoSession.getVintageDao().queryBuilder().where(VintageDao.Properties.Wine_id.eq(wineId)).list()) {
            // Copied into a final local so the later callback can key its reply by the vintage it
            // asked about.
            final long vintageId = vintage.getId();
            // One request per stored vintage, all in flight at once. Replies can arrive in any
            // order, and Retrofit's Android callbacks run on the main thread, where showPage
            // touches views.
            ApiClient.getInstance().getApi().getMerchantCheckoutPricesAndAvailability(vintageId, ApiClient.getCountryCode(), ApiClient.getStateCode())
                    .enqueue(new Callback<MerchantCheckoutPricesAndAvailability>() {
                        @Override
                        public void onResponse(Call<MerchantCheckoutPricesAndAvailability> call, Response<MerchantCheckoutPricesAndAvailability> response) {
                            // A reply without availability or a price is dropped, so that vintage
                            // keeps no entry.
                            if (response.isSuccessful() && response.body() != null && response.body().availability != null && response.body().availability.price != null) {
                                merchantPrices.put(vintageId, response.body());
                                showPage();
                            }
                        }

                        @Override
                        public void onFailure(Call<MerchantCheckoutPricesAndAvailability> call, Throwable t) {
                        }
                    });
        }
    }

    /** The page picked on the wine page (while its prices are not known, the last page there is). */
    public void showPage() {
        List<VintageDetailHost.ComparisonItem> items = VintageDetailHost.getComparisonItems(this);
        // Clamps the tab into the item range: tab 3 with 2 items picks index 1, and a negative tab
        // picks index 0.
        VintageDetailHost.ComparisonItem item = items.get(Math.max(0, Math.min(selectedTab, items.size() - 1)));
        setTitle(item.titleRes);
        vintages = VintageDetailHost.getVintagesFor(wineId, getSelectedVintageId(), item, merchantPrices, Integer.MAX_VALUE);
        ((RecyclerView) findViewById(R.id.recycler_view)).setAdapter(new RecyclerView.Adapter<VintageDetailHost.VintageViewHolder>() {
            @Override
            public int getItemCount() {
                return vintages.size();
            }

            @Override
            public VintageDetailHost.VintageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new VintageDetailHost.VintageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vintage_comparison_item_view, parent, false));
            }

            @Override
            public void onBindViewHolder(VintageDetailHost.VintageViewHolder holder, int position) {
                Vintage vintage = vintages.get(position);
                VintageDetailHost.bindVintage(getSelectedVintageId(), vintage, holder, merchantPrices);
                // The click handler captures this row's vintage at bind time.
                holder.itemView.setOnClickListener(view -> openVintage(vintage.getId()));
            }
        });
    }

    public void openVintage(long vintageId) {
        DetailBuilder builder = new DetailBuilder(this);
        builder.setVintageId(vintageId);
        builder.source = ImageLoader.VINTAGE_COMPARISON;
        builder.start();
    }

    @Override
    public long getCurrentVintageId() {
        return currentVintageId;
    }

    /**
     * Returns the current vintage, so the current one is also the vintage marked as selected in
     * every row.
     */
    @Override
    public Long getSelectedVintageId() {
        return currentVintageId;
    }

    @Override
    public Map<Long, MerchantCheckoutPricesAndAvailability> getMerchantPrices() {
        return merchantPrices;
    }
}
