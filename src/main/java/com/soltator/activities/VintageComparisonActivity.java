package com.soltator.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.support.DetailBuilder;
import app.support.ImageLoader;
import app.support.VintageDetailHost;
import soltator.web.app.R;

/**
 * All vintages of one wine side by side, opened on the tab (comparison page) the wine page showed:
 * every stored vintage of the wine in that page's order, the current one marked; a tap opens it.
 */
public class VintageComparisonActivity extends BaseActivity implements VintageDetailHost.VintageIdProvider {
    public long currentVintageId;
    public long wineId;
    public int selectedTab;
    public final Map<Long, MerchantCheckoutPricesAndAvailability> merchantPrices = new HashMap<>();
    public List<Vintage> vintages;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vintage_comparison);
        currentVintageId = getIntent().getLongExtra("ARG_CURRENT_VINTAGE_ID", 0);
        wineId = getIntent().getLongExtra("ARG_WINE_ID", 0);
        selectedTab = getIntent().getIntExtra("ARG_SELECTED_TAB", 0);
        List<VintageDetailHost.ComparisonItem> items = VintageDetailHost.getComparisonItems(this);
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

    @Override
    public Long getSelectedVintageId() {
        return currentVintageId;
    }

    @Override
    public Map<Long, MerchantCheckoutPricesAndAvailability> getMerchantPrices() {
        return merchantPrices;
    }
}
