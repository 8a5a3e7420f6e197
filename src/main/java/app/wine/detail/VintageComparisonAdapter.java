/*
 * Shows a section that pages horizontally through comparison groups of vintages, with a tab strip
 * linked to the pager. The hosting activity must implement WineCountProvider and
 * VintageDetailHost.VintageIdProvider. It supplies the wine count, the selected vintage id, the
 * comparison items and the merchant prices. Each bind builds a new VintageListAdapter, whose pages
 * fill their rows through VintageDetailHost helpers.
 */
package app.wine.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.support.VintageDetailHost;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.views.CustomTabLayout;

import java.util.List;
import java.util.Map;

import headers.HeaderKeyProvider;
import inflater.ViewInflater;
import adapters.AdapterHost;
import soltator.web.app.R;

public class VintageComparisonAdapter extends SectionedAdapter {

    public final FragmentActivity activity;
    public final long wineId;

    public VintageComparisonAdapter(AdapterHost adapterHost, FragmentActivity fragmentActivity, long wineId) {
        super(adapterHost);
        this.activity = fragmentActivity;
        this.wineId = wineId;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ComparisonViewHolder comparisonViewHolder = (ComparisonViewHolder) holder;

        // The show-all link appears only when the activity reports more than five wines; exactly
        // five hides it.
        comparisonViewHolder.showAll.setVisibility(((WineCountProvider) activity).getWineCount() > 5 ? View.VISIBLE : View.GONE);
        comparisonViewHolder.showAll.setOnClickListener(new ClickDispatcher(this, comparisonViewHolder));

        // A new page adapter is set on every bind, so the comparison items are read from the
        // activity again each time.
        comparisonViewHolder.recyclerView.setAdapter(new VintageListAdapter(activity, wineId, VintageDetailHost.getComparisonItems((VintageDetailHost.VintageIdProvider) activity)));
        comparisonViewHolder.tabLayout.setRecyclerView(comparisonViewHolder.recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        ComparisonViewHolder comparisonViewHolder = new ComparisonViewHolder(ViewInflater.inflate(parent, R.layout.vintage_comparison_wine_page, parent, false));
        // Attached at creation, not on bind, so each page snaps fully into view. Attaching a
        // second snap helper to the same list would throw.
        new androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(comparisonViewHolder.recyclerView);
        return comparisonViewHolder;
    }

    public static class ComparisonViewHolder extends RecyclerView.ViewHolder {
        public final CustomTabLayout tabLayout;
        public final RecyclerView recyclerView;
        public final View showAll;

        public ComparisonViewHolder(View view) {
            super(view);
            tabLayout = (CustomTabLayout) view.findViewById(R.id.tab_layout);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            showAll = view.findViewById(R.id.show_all_vintages_available);
        }
    }

    /**
     * Page adapter with one page per comparison item, each page a vertical stack of vintage rows.
     */
    public static class VintageListAdapter extends RecyclerView.Adapter implements HeaderKeyProvider {

        public final FragmentActivity activity;
        public final List<VintageDetailHost.ComparisonItem> comparisonItems;
        public final long wineId;

        public VintageListAdapter(FragmentActivity activity, long wineId, List<VintageDetailHost.ComparisonItem> wines) {
            this.activity = activity;
            this.comparisonItems = wines;
            this.wineId = wineId;
        }

        @Override
        public int getItemCount() {
            // Null and empty both give zero pages.
            return comparisonItems != null && !comparisonItems.isEmpty() ? comparisonItems.size() : 0;
        }

        @Override
        public int getHeaderKey(Integer position) {
            // Keys each page by VintageDetailHost.getSectionKey of its item. Integer.MIN_VALUE is
            // returned when there are no items.
            return comparisonItems != null && !comparisonItems.isEmpty() ? VintageDetailHost.getSectionKey(comparisonItems.get(position)) : Integer.MIN_VALUE;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
            VintageListViewHolder vintageListViewHolder = (VintageListViewHolder) holder;
            // A recycled page keeps its old rows, so they are cleared before refilling.
            vintageListViewHolder.container.removeAllViews();
            // Read from the activity on every bind, so a change in the selected vintage shows once
            // the pages rebind.
            Long vintageId = ((VintageDetailHost.VintageIdProvider) activity).getSelectedVintageId();

            Map<Long, MerchantCheckoutPricesAndAvailability> merchantPrices = ((VintageDetailHost.VintageIdProvider) activity).getMerchantPrices();

            for (Vintage v : VintageDetailHost.getVintagesFor(wineId, vintageId, comparisonItems.get(pos), merchantPrices, 5)) {

                View view = LayoutInflater.from(activity).inflate(R.layout.vintage_comparison_item_view, vintageListViewHolder.container, false);

                // Each row gets a view holder used only for this bind, and the row view is then
                // added to the page.
                VintageDetailHost.bindVintage(vintageId, v, new VintageDetailHost.VintageViewHolder(view), merchantPrices);

                vintageListViewHolder.container.addView(view);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VintageListViewHolder(ViewInflater.inflate(parent, R.layout.vintage_comparison_wine_page_item, parent, false));
        }

        public static class VintageListViewHolder extends RecyclerView.ViewHolder {

            public final LinearLayout container;

            public VintageListViewHolder(View itemView) {
                super(itemView);

                container = (LinearLayout) itemView.findViewById(R.id.container);
            }
        }
    }

    /**
     * The hosting activity must implement this, because the bind casts the activity to it.
     */
    public interface WineCountProvider {
        int getWineCount();
    }
}
