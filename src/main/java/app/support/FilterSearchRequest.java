package app.support;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.soltator.activities.ExploreResultsActivity;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;

import java.util.List;

/**
 * An explore search put together from filters (ids as comma-separated lists, as the stored search
 * keeps them); start() opens the results for it.
 */
public class FilterSearchRequest {
    public final Context context;
    /** The search to start from; its filters are replaced by the ones set here. */
    public WineExplorerSearch search;
    public String wineStyleIds;
    public List<Long> styleIds;
    public String wineTypes;
    public String countryCodes;
    public String grapeIds;
    public String foodPairingIds;
    public String regionIds;
    public String bottleSizeIds;
    public Float averageRating;
    public Float minRating;
    public String wineYears;
    public Boolean wsa;
    public Integer wsaYear;
    public Boolean natural;
    public Float priceRangeMinimum;
    public Float priceRangeMaximum;
    public Float minPrice;
    public Float maxPrice;
    /** With applied set, only the bounds whose flag is TRUE are used. */
    public Boolean minSelected;
    public Boolean maxSelected;
    public boolean applied;
    public String currency;
    public Long merchantId;
    public Long selectedMerchantId;
    public Long wineId;
    public String filterContext;
    public int flags;

    /** The results' text search, kept by the results this request opens. */
    public String query;

    public FilterSearchRequest(Context context) {
        this.context = context;
        // From a results screen the request starts from the search it shows (text, filters, shop);
        // its caller changes only the price bounds or the shop.
        if (context instanceof ExploreResultsActivity) {
            ExploreResultsActivity results = (ExploreResultsActivity) context;
            search = results.getSearch();
            query = results.searchQuery;
            wineStyleIds = search.getWine_style_ids();
            wineTypes = search.getWine_types();
            countryCodes = search.getCountry_codes();
            grapeIds = search.getGrape_ids();
            foodPairingIds = search.getFood_pairing_ids();
            regionIds = search.getRegion_ids();
            bottleSizeIds = search.getBottle_size_ids();
            averageRating = search.getAverage_rating();
            wineYears = search.getWine_years();
            wsa = search.getWsa();
            wsaYear = search.getWsa_year();
            natural = search.getNatural();
            minPrice = search.getPrice_range_minimum();
            maxPrice = search.getPrice_range_maximum();
            merchantId = results.merchantId != 0L ? results.merchantId : null;
        }
    }

    public WineExplorerSearch buildSearch() {
        WineExplorerSearch result = new WineExplorerSearch();
        if (search != null) {
            result.setCurrency(search.getCurrency());
        }
        result.setWine_style_ids(styleIds != null ? TextUtils.join(",", styleIds) : wineStyleIds);
        result.setWine_types(wineTypes);
        result.setCountry_codes(countryCodes);
        result.setGrape_ids(grapeIds);
        result.setFood_pairing_ids(foodPairingIds);
        result.setRegion_ids(regionIds);
        result.setBottle_size_ids(bottleSizeIds);
        result.setAverage_rating(averageRating != null ? averageRating : minRating);
        result.setWine_years(wineYears);
        result.setWsa(wsa);
        result.setWsa_year(wsaYear);
        result.setNatural(natural);
        Float minimum = priceRangeMinimum != null ? priceRangeMinimum : minPrice;
        Float maximum = priceRangeMaximum != null ? priceRangeMaximum : maxPrice;
        if (applied) {
            minimum = Boolean.TRUE.equals(minSelected) ? minimum : null;
            maximum = Boolean.TRUE.equals(maxSelected) ? maximum : null;
        }
        result.setPrice_range_minimum(minimum);
        result.setPrice_range_maximum(maximum);
        if (currency != null) {
            result.setCurrency(currency);
        }
        return result;
    }

    public void start() {
        Intent intent = new Intent(context, ExploreResultsActivity.class);
        intent.putExtra("search", buildSearch());
        Long merchant = selectedMerchantId != null ? selectedMerchantId : merchantId;
        if (merchant != null) {
            intent.putExtra("merchant_id", merchant.longValue());
        }
        if (wineId != null) {
            intent.putExtra("wine_id", wineId.longValue());
        }
        intent.putExtra("filter_context", filterContext);
        intent.putExtra("q", query);
        intent.addFlags(flags);
        context.startActivity(intent);
    }

    public void launch() {
        start();
    }

    public void search() {
        start();
    }
}
