/*
 * Binds a list of vintages to a RecyclerView, optionally preceded by one header row that holds a
 * search field and a sort label. setVintages and setPriceMap replace the data and redraw every
 * row, and binding reads results by index and prices by vintage id. Every vintage position is
 * shifted by getHeaderCount, which depends on exploreHost and compact, so those two must be set
 * before the list draws and changed only with a full refresh. Typed text passes through a
 * SearchFilter to ExploreSortListener.onQuery, and onVisibleRangeChanged collects the ids of shown
 * vintages in trackedItems.
 */
package app.market;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.collection.LongSparseArray;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.models.ExploreResultsSortData;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.callbacks3.ActionClickListener2;
import app.holders.ProfileViewHolder;
import app.support.ActionClickListener;
import app.support.ImageLoader;
import app.support.PriceAvailabilityHelper;
import app.support.SearchFilter;
import app.support.VintageUtils;
import app.taltavo.ImageCache;
import app.tasks.ExploreHost;
import app.tasks.SearchResultAdapter;
import banners.BannerType;
import soltator.web.app.R;

/**
 * The vintages of explore results, or of an explore band: bottle, names and price per row; a tap
 * opens the wine, a tap on the price offers it for sale. On the results screen (exploreHost set) a
 * header row holds the text search and the sort.
 */
public class CountryProfileFragment extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Results asked for per page. */
    public static final int PAGE_SIZE = 20;
    /**
     * Row types: the header can only be position 0, and every other row is a vintage.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_VINTAGE = 1;

    public final FragmentActivity activity;
    public final Context context;
    public final FragmentManager fragmentManager;
    public final ImageLoader renderer;
    /**
     * Owned by the adapter and refilled by setVintages; a vintage's index here is its adapter
     * position minus getHeaderCount.
     */
    public final List<Vintage> results = new ArrayList<>();
    /**
     * Maps vintage id to price; setPriceMap never leaves it null, and a vintage missing here has
     * its price text hidden.
     */
    public Map<Long, PriceAvailabilityResponse.Price> prices = new HashMap<>();
    public final LongSparseArray<ReviewBackend> reviewCache = new LongSparseArray<>();
    public final List<Long> selectedIds = new ArrayList<>();
    /** Vintage ids already shown (and reported) since the last new search. */
    public final Set<Long> trackedItems = new HashSet<>();
    public ImageCache imageCache;
    public ExploreHost exploreHost;
    /**
     * Used only when a price carries no currency of its own.
     */
    public Currency currency;
    /**
     * When true, the header row is dropped even if exploreHost is set.
     */
    public boolean compact;
    public BannerType banner;
    public ImageLoader origin;
    public Serializable detailPayload;
    public Long merchantId;
    public String eventSource;
    public String bandType;
    public String source;
    public CheckoutPriceBackend checkoutPrice;
    /**
     * Its getSortByText is what the header's sort label shows on each bind.
     */
    public ExploreResultsSortData sortData = ExploreResultsSortData.getExploreResultsSortData(0);
    /**
     * Overwritten with each header holder that onCreateViewHolder makes, so it points at the
     * latest one.
     */
    public SearchHolder binding;
    /** The filter rows whose "exact" flags a tap clears; unset when no filter list shows. */
    public SearchResultAdapter searchResultAdapter;

    /**
     * The activity also serves as the context, and origin starts out as the same loader as
     * renderer.
     */
    public CountryProfileFragment(FragmentActivity activity, FragmentManager fragmentManager, ImageLoader renderer) {
        this.activity = activity;
        this.context = activity;
        this.fragmentManager = fragmentManager;
        this.renderer = renderer;
        this.origin = renderer;
    }

    /**
     * Copies the element references into results, so later changes to the caller's list are not
     * seen; null leaves the list empty. trackedItems is not cleared here.
     */
    public void setVintages(List<Vintage> vintages) {
        results.clear();
        if (vintages != null) {
            results.addAll(vintages);
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps the given map itself rather than a copy, so later changes to it show on the next bind;
     * null becomes an empty map.
     */
    public void setPriceMap(Map<Long, PriceAvailabilityResponse.Price> priceMap) {
        prices = priceMap != null ? priceMap : new HashMap<Long, PriceAvailabilityResponse.Price>();
        notifyDataSetChanged();
    }

    /** The header row (search and sort) shows on the results screen only. */
    public int getHeaderCount() {
        // Example: with exploreHost set and compact false this gives 1, so the first vintage sits
        // at adapter position 1; otherwise it sits at 0.
        return exploreHost != null && !compact ? 1 : 0;
    }

    /**
     * Out-of-range indexes give null instead of throwing, so callers can pass the header's
     * position minus the header count, which is -1.
     */
    public Vintage getVintage(int index) {
        return index >= 0 && index < results.size() ? results.get(index) : null;
    }

    /** Notes the vintages shown between two adapter positions. */
    public void onVisibleRangeChanged(int first, int last) {
        // last is inclusive and a negative first is clamped to 0. Example: with header count 1,
        // first 0 and last 3, indexes -1 to 2 are checked; -1 gives null and is skipped, and the
        // ids of the first three vintages are added. The set ignores ids already present, so
        // scrolling back adds nothing new.
        for (int position = Math.max(first, 0); position <= last; position++) {
            Vintage vintage = getVintage(position - getHeaderCount());
            if (vintage != null) {
                trackedItems.add(vintage.getId());
            }
        }
    }

    @Override
    public int getItemCount() {
        // There is one extra row when the header shows.
        return getHeaderCount() + results.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < getHeaderCount() ? TYPE_HEADER : TYPE_VINTAGE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Header path: the header's listeners are built once here, not on each bind.
        if (viewType == TYPE_HEADER) {
            final SearchHolder holder = new SearchHolder(inflater.inflate(R.layout.explore_search_header, parent, false));
            // Text typed in the header reaches sortListener.onQuery only through the SearchFilter
            // below, which is built with 600, and never straight from the field.
            final ExploreSortListener sortListener = new ExploreSortListener(this, 0);
            final SearchFilter searchFilter = new SearchFilter(600, new SearchFilter.Listener() {
                @Override
                public void onQueryResult(String text) {
                    sortListener.onQuery(text);
                }
            });
            // Only afterTextChanged acts: each edit hands the whole current text to the filter.
            holder.searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    searchFilter.search(s.toString(), false);
                }
            });
            // The clear button's listener gets the header holder and the same filter that typing
            // feeds.
            holder.clearButton.setOnClickListener(new ActionClickListener2(this, holder, searchFilter));
            holder.sortAnchor.setOnClickListener(new ActionClickListener(this, holder));
            binding = holder;
            return holder;
        }
        // For vintage rows, the whole row and the price text each get a VintageClickListener that
        // differs only in its last argument, so a tap on the price is handled apart from a tap on
        // the row.
        ProfileViewHolder holder = new ProfileViewHolder(inflater.inflate(R.layout.explore_vintage_item, parent, false));
        holder.itemView.setOnClickListener(new VintageClickListener(this, holder, 0));
        holder.priceText.setOnClickListener(new VintageClickListener(this, holder, 1));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The header only refreshes its sort label, so a changed sortData shows after the adapter
        // is notified.
        if (viewHolder instanceof SearchHolder) {
            ((SearchHolder) viewHolder).sortText.setText(sortData.getSortByText());
            return;
        }
        ProfileViewHolder holder = (ProfileViewHolder) viewHolder;
        // The position is past the header here, so the vintage is present as long as results and
        // the item count stay in step.
        Vintage vintage = getVintage(position - getHeaderCount());
        Wine wine = vintage.getLocal_wine();
        // The winery name is blank when the wine or its winery is missing.
        holder.wineryText.setText(wine != null && wine.getLocal_winery() != null ? wine.getLocal_winery().getName() : "");
        // Shows the wine name, a space and the year; without a wine, only the year shows.
        holder.wineText.setText(wine != null ? wine.getName() + " " + vintage.getYear() : vintage.getYear());
        // Both images get their visibility set every time because rows are recycled; a row without
        // an image URI shows the fallback and starts no load.
        boolean hasImage = VintageUtils.getImageUri(vintage) != null;
        holder.primaryImage.setVisibility(hasImage ? View.VISIBLE : View.GONE);
        holder.fallbackImage.setVisibility(hasImage ? View.GONE : View.VISIBLE);
        if (hasImage) {
            Picasso.get().load(VintageUtils.getImageUri(vintage)).into(holder.primaryImage);
        }
        // The price shows only when one with an amount exists for this id; the price's own
        // currency wins, otherwise the adapter's currency is used. The else branch hides the text
        // so a recycled row does not keep an old price.
        PriceAvailabilityResponse.Price price = prices.get(vintage.getId());
        if (price != null && price.amount != null) {
            holder.priceText.setText(PriceAvailabilityHelper.formatPrice(price.amount,
                    price.currency != null ? price.currency : currency));
            holder.priceText.setVisibility(View.VISIBLE);
        } else {
            holder.priceText.setVisibility(View.GONE);
        }
    }

    /** The header: search text, and the sort (its label opens the sort menu). */
    public static class SearchHolder extends RecyclerView.ViewHolder {
        public final EditText searchInput;
        public final TextView sortText;
        public final View sortAnchor;
        public final View clearButton;

        public SearchHolder(View itemView) {
            super(itemView);
            searchInput = itemView.findViewById(R.id.search_input);
            sortText = itemView.findViewById(R.id.sort_text);
            // The sort label is also the anchor, so the sort listener set in onCreateViewHolder
            // fires when the label is tapped.
            sortAnchor = sortText;
            clearButton = itemView.findViewById(R.id.search_clear);
        }
    }
}
