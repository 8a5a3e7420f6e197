/*
 * Shows where one vintage can be bought. onCreate takes the vintage from local storage or, failing
 * that, fetches it first. onVintageLoaded requests merchant prices for the current country and
 * state, and showMerchants fills the adapter with the first FIRST_OFFERS merchants plus, when
 * there are more, a row for the rest. setShowOnlineShops adds a count header and the remaining
 * merchants, which selectOption re-sorts by name. BuyingOptionsAdapter keeps rows in sections
 * keyed by SectionType in enum order, and every position is computed by walking those sections.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks3.BuyingOptionsCallback;
import app.clicklisteners.ClickDispatcher;
import app.tasks2.TaskDispatcher;

import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.retrofit.ApiClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import pj.DaoSession;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;
import ui.BuyingOptionsPresenter;

/**
 * The shops selling one vintage (extra "vintage_id"): the first few offers, then on request every
 * online shop with their count and a sort order (A-Z or Z-A).
 */
public class BuyingOptionsActivity extends BaseActivity {
    public static final Random random = new Random();
    /**
     * Number of merchants shown as offers before the rest are hidden behind the show-online-shops
     * row.
     */
    public static final int FIRST_OFFERS = 3;
    /**
     * Sort values compared in selectOption; only SORT_Z_A reverses, and any other value sorts A to
     * Z.
     */
    public static final String SORT_A_Z = "a-z";
    public static final String SORT_Z_A = "z-a";

    public RecyclerView recyclerView;
    public BuyingOptionsAdapter adapter;
    public OptionsAdapter sortOptions;
    public Vintage vintage;
    /**
     * Every merchant of the last response, in response order; the first FIRST_OFFERS are the
     * offers and the rest are the online shops.
     */
    public final List<Merchant> merchants = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buying_options);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BuyingOptionsAdapter();
        sortOptions = new OptionsAdapter(this);
        recyclerView.setAdapter(adapter);
        long vintageId = getIntent().getLongExtra("vintage_id", 0L);
        Vintage local = DaoSession.getVintageDao().load(vintageId);
        if (local == null) {
            // Not stored yet: BuyingOptionsCallback stores the fetched vintage and hands it to onVintageLoaded.
            ApiClient.getInstance().getService().getVintageDetails(String.valueOf(vintageId), false, null, false, null, null, null)
                    .enqueue(new BuyingOptionsCallback(this));
            return;
        }
        onVintageLoaded(local);
    }

    /**
     * The prices request depends only on the vintage id and the current country and state codes.
     */
    public void onVintageLoaded(Vintage loaded) {
        vintage = loaded;
        ApiClient.getInstance().getService().getMerchantCheckoutPricesAndAvailability(loaded.getId(), ApiClient.getCountryCode(), ApiClient.getStateCode())
                .enqueue(new Callback<MerchantCheckoutPricesAndAvailability>() {
                    @Override
                    public void onResponse(Call<MerchantCheckoutPricesAndAvailability> call, Response<MerchantCheckoutPricesAndAvailability> response) {
                        // Only a successful answer with a merchant list changes the screen; any
                        // other answer, or a failure, leaves the rows as they were.
                        if (response.isSuccessful() && response.body() != null && response.body().merchants_with_prices != null) {
                            showMerchants(response.body().merchants_with_prices);
                        }
                    }

                    @Override
                    public void onFailure(Call<MerchantCheckoutPricesAndAvailability> call, Throwable t) {
                    }
                });
    }

    public void showMerchants(List<MerchantWithCheckoutPrices> found) {
        merchants.clear();
        // Entries without a merchant are dropped, so positions below count only real merchants.
        for (MerchantWithCheckoutPrices item : found) {
            if (item.merchant != null) {
                merchants.add(item.merchant);
            }
        }
        // All sections are cleared, including shops added by setShowOnlineShops, so each response
        // starts from the collapsed view. Example: 5 merchants give 3 OFFERS rows and one
        // SHOW_ONLINE_SHOPS row; exactly 3 give only the offers.
        adapter.sections.clear();
        for (int i = 0; i < merchants.size() && i < FIRST_OFFERS; i++) {
            adapter.addItem(new BuyingOptionItem(SectionType.OFFERS, android.R.layout.simple_list_item_1, merchants.get(i)), false);
        }
        if (merchants.size() > FIRST_OFFERS) {
            adapter.addItem(new BuyingOptionItem(SectionType.SHOW_ONLINE_SHOPS, android.R.layout.simple_list_item_1, null), false);
        }
        // Items were added without notifications, so one full refresh covers them.
        adapter.notifyDataSetChanged();
    }

    /** Sorts the online shops by name in the chosen order and scrolls back to their first row. */
    public static void selectOption(BuyingOptionsActivity parent, String value) {
        // This is the adapter's own ONLINE_SHOPS list, so sorting it in place reorders the rows;
        // when no shops are shown there is nothing to sort.
        List<BuyingOptionItem> shops = parent.adapter.sections.get(SectionType.ONLINE_SHOPS);
        if (shops == null) {
            return;
        }
        Comparator<BuyingOptionItem> byName = new Comparator<BuyingOptionItem>() {
            @Override
            public int compare(BuyingOptionItem a, BuyingOptionItem b) {
                // String.valueOf turns a null name into the text null, so the comparison never
                // sees null; case is ignored.
                return String.valueOf(((Merchant) a.data).getName()).compareToIgnoreCase(String.valueOf(((Merchant) b.data).getName()));
            }
        };
        Collections.sort(shops, SORT_Z_A.equals(value) ? Collections.reverseOrder(byName) : byName);
        parent.adapter.notifyDataSetChanged();
        // The position is computed now, after the sort; posting runs TaskDispatcher later on the
        // main thread, after this call returns.
        new Handler(Looper.getMainLooper()).post(new TaskDispatcher(parent, parent.adapter.firstPositionOf(SectionType.ONLINE_SHOPS)));
    }

    /** Sections in the order they are shown. */
    public enum SectionType {
        /**
         * The ordinal is both the view type and the order in which addItem keeps the sections.
         */
        OFFERS, SHOW_ONLINE_SHOPS, MERCHANT_COUNT_AND_SORT_BY, ONLINE_SHOPS
    }

    public static class BuyingOptionItem {
        public final SectionType type;
        public final int layoutRes;
        public final Object data;

        public BuyingOptionItem(SectionType type, int layoutRes, Object data) {
            this.type = type;
            this.layoutRes = layoutRes;
            this.data = data;
        }
    }

    public class BuyingOptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Only sections holding at least one item are present, and positions come from summing
         * list sizes in iteration order.
         */
        public final Map<SectionType, List<BuyingOptionItem>> sections = new LinkedHashMap<>();
        public boolean showOnlineShops;

        /** Adds the item at the end of its section, keeping the sections in SectionType order. */
        public synchronized void addItem(BuyingOptionItem item, boolean notify) {
            // The map is rebuilt on every add by walking all SectionType values, so a section
            // added late still lands in its place. Example: adding the first
            // MERCHANT_COUNT_AND_SORT_BY item while OFFERS and ONLINE_SHOPS exist places it
            // between them.
            Map<SectionType, List<BuyingOptionItem>> ordered = new LinkedHashMap<>();
            for (SectionType type : SectionType.values()) {
                List<BuyingOptionItem> items = sections.get(type);
                if (type == item.type) {
                    // The added item's section gets a list with its first item; sections that are
                    // absent and not being added stay out.
                    items = items != null ? items : new ArrayList<BuyingOptionItem>();
                    items.add(item);
                }
                if (items != null) {
                    ordered.put(type, items);
                }
            }
            sections.clear();
            sections.putAll(ordered);
            if (notify) {
                // Position of the section's new last item. Example: with 3 offers, 1 show row, 1
                // header and now 2 shops, 5 + 2 - 1 = 6.
                notifyItemInserted(firstPositionOf(item.type) + sections.get(item.type).size() - 1);
            }
        }

        /** Showing the online shops lists every shop after the first offers. */
        public void setShowOnlineShops(boolean show) {
            showOnlineShops = show;
            // Both sections are removed first, so showing twice doesn't duplicate rows and hiding
            // simply leaves them out.
            sections.remove(SectionType.ONLINE_SHOPS);
            sections.remove(SectionType.MERCHANT_COUNT_AND_SORT_BY);
            if (show) {
                addItem(new BuyingOptionItem(SectionType.MERCHANT_COUNT_AND_SORT_BY, R.layout.buying_option_merchant_count_and_sorting_option, null), false);
                // Starts after the offers, so those merchants aren't repeated; with 5 merchants
                // this adds the header and 2 shop rows.
                for (int i = FIRST_OFFERS; i < merchants.size(); i++) {
                    addItem(new BuyingOptionItem(SectionType.ONLINE_SHOPS, android.R.layout.simple_list_item_1, merchants.get(i)), false);
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Sums the sizes of the sections before the requested one; for an absent section it
         * returns the total count, that is, the end. Example: OFFERS 3 and SHOW_ONLINE_SHOPS 1 put
         * MERCHANT_COUNT_AND_SORT_BY at 4.
         */
        public int firstPositionOf(SectionType type) {
            int position = 0;
            for (Map.Entry<SectionType, List<BuyingOptionItem>> entry : sections.entrySet()) {
                if (entry.getKey() == type) {
                    return position;
                }
                position += entry.getValue().size();
            }
            return position;
        }

        /**
         * Walks the sections, subtracting each size until the position falls inside one; past the
         * end it returns null. Example: sizes 3, 1, 1 map position 4 to the header (4 - 3 - 1 =
         * 0).
         */
        public BuyingOptionItem getItem(int position) {
            for (List<BuyingOptionItem> items : sections.values()) {
                if (position < items.size()) {
                    return items.get(position);
                }
                position -= items.size();
            }
            return null;
        }

        @Override
        public int getItemCount() {
            int count = 0;
            for (List<BuyingOptionItem> items : sections.values()) {
                count += items.size();
            }
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).type.ordinal();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            SectionType type = SectionType.values()[viewType];
            // Only the header row has its own layout; every other section uses the platform's
            // one-line item.
            int layout = type == SectionType.MERCHANT_COUNT_AND_SORT_BY ? R.layout.buying_option_merchant_count_and_sorting_option : android.R.layout.simple_list_item_1;
            View row = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            if (type == SectionType.SHOW_ONLINE_SHOPS) {
                // The show-online-shops row gets a holder of its own that is handed this adapter.
                return new BuyingOptionsPresenter(row, this);
            }
            if (type == SectionType.MERCHANT_COUNT_AND_SORT_BY) {
                RecyclerView sortList = row.findViewById(R.id.sort_options);
                sortList.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
                // Every header holder shares the activity's one OptionsAdapter, so the checked
                // sort order is the same wherever it appears.
                sortList.setAdapter(sortOptions);
            }
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BuyingOptionItem item = getItem(position);
            switch (item.type) {
                case SHOW_ONLINE_SHOPS:
                    ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(R.string.buying_options_show_online_shops);
                    break;
                case MERCHANT_COUNT_AND_SORT_BY:
                    ((TextView) holder.itemView.findViewById(R.id.merchant_count)).setText(getResources().getQuantityString(R.plurals.buying_options_shop_count, merchants.size(), merchants.size()));
                    break;
                default:
                    ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(((Merchant) item.data).getName());
                    break;
            }
        }
    }

    /** The sort orders offered for the online shops; the chosen one is checked. */
    public static class OptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final BuyingOptionsActivity parent;
        public final List<OptionItem> options = new ArrayList<>();
        public String selectedValue = SORT_A_Z;

        public OptionsAdapter(BuyingOptionsActivity parent) {
            this.parent = parent;
            options.add(new OptionItem(SORT_A_Z, R.string.buying_options_sort_a_z));
            options.add(new OptionItem(SORT_Z_A, R.string.buying_options_sort_z_a));
        }

        @Override
        public int getItemCount() {
            return options.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            OptionItem option = options.get(position);
            android.widget.CheckedTextView text = holder.itemView.findViewById(android.R.id.text1);
            text.setText(option.titleRes);
            text.setChecked(option.value.equals(selectedValue));
            // Each bind sets a new listener carrying the option at this position, so recycled rows
            // act on the right option.
            holder.itemView.setOnClickListener(new ClickDispatcher(this, option));
        }
    }

    public static class OptionItem {
        public final String value;
        public final int titleRes;

        public OptionItem(String value, int titleRes) {
            this.value = value;
            this.titleRes = titleRes;
        }
    }
}
