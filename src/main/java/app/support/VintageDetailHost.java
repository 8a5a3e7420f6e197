package app.support;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.views.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import pj.DaoSession;
import soltator.web.app.R;

/**
 * What the vintage comparison on a wine page needs from the screen hosting it, and the pages of
 * that comparison: the wine's vintages best rated first, newest first, and those a shop sells.
 */
public final class VintageDetailHost {

    private VintageDetailHost() {
    }

    /** Implemented by the wine page: the vintage shown, the one picked, and merchant prices by vintage id. */
    public interface VintageIdProvider {
        long getCurrentVintageId();

        Long getSelectedVintageId();

        Map<Long, MerchantCheckoutPricesAndAvailability> getMerchantPrices();
    }

    /** One page of the comparison; its title is also its header key. */
    public enum ComparisonItem {
        TOP_RATED(R.string.comparison_top_rated),
        NEWEST(R.string.comparison_newest),
        IN_SHOPS(R.string.comparison_in_shops);

        public final int titleRes;

        ComparisonItem(int titleRes) {
            this.titleRes = titleRes;
        }
    }

    /** The pages to show; the shop page only when some vintage has merchant prices. */
    public static List<ComparisonItem> getComparisonItems(VintageIdProvider provider) {
        List<ComparisonItem> items = new ArrayList<>();
        items.add(ComparisonItem.TOP_RATED);
        items.add(ComparisonItem.NEWEST);
        if (!provider.getMerchantPrices().isEmpty()) {
            items.add(ComparisonItem.IN_SHOPS);
        }
        return items;
    }

    public static int getSectionKey(ComparisonItem item) {
        return item.titleRes;
    }

    /** Up to limit stored vintages of the wine for the page, in the page's order. */
    public static List<Vintage> getVintagesFor(long wineId, Long selectedVintageId, ComparisonItem item,
            Map<Long, MerchantCheckoutPricesAndAvailability> merchantPrices, int limit) {
        List<Vintage> vintages = new ArrayList<>(DaoSession.getVintageDao().queryBuilder().where(VintageDao.Properties.Wine_id.eq(wineId)).list());
        if (item == ComparisonItem.IN_SHOPS) {
            List<Vintage> sold = new ArrayList<>();
            for (Vintage vintage : vintages) {
                if (merchantPrices.containsKey(vintage.getId())) {
                    sold.add(vintage);
                }
            }
            vintages = sold;
        }
        Collections.sort(vintages, item == ComparisonItem.NEWEST ? NEWEST_FIRST : BEST_RATED_FIRST);
        return vintages.size() > limit ? vintages.subList(0, limit) : vintages;
    }

    /** Fills one row: the year, the average rating and the shop price; the picked vintage is marked. */
    public static void bindVintage(Long selectedVintageId, Vintage vintage, VintageViewHolder holder,
            Map<Long, MerchantCheckoutPricesAndAvailability> merchantPrices) {
        holder.year.setText(vintage.getYear());
        holder.itemView.setSelected(selectedVintageId != null && selectedVintageId.equals(vintage.getId()));
        Float average = average(vintage);
        holder.rating.setText(average != null ? TextUtils.getRatingString(average) : "");
        MerchantCheckoutPricesAndAvailability prices = merchantPrices.get(vintage.getId());
        PriceAvailabilityResponse.Price price = prices != null && prices.availability != null ? prices.availability.price : null;
        holder.price.setText(price != null && price.amount != null && price.currency != null
                ? TextUtils.avgPriceFormatter(price.amount, price.currency, CoreApplication.locale) : "");
    }

    public static Float average(Vintage vintage) {
        return vintage.getLocal_statistics() != null ? vintage.getLocal_statistics().getRatings_average() : null;
    }

    public static final Comparator<Vintage> BEST_RATED_FIRST = new Comparator<Vintage>() {
        @Override
        public int compare(Vintage first, Vintage second) {
            Float a = average(first);
            Float b = average(second);
            return Float.compare(b != null ? b : -1f, a != null ? a : -1f);
        }
    };

    public static final Comparator<Vintage> NEWEST_FIRST = new Comparator<Vintage>() {
        @Override
        public int compare(Vintage first, Vintage second) {
            return Integer.compare(yearOf(second), yearOf(first));
        }
    };

    private static int yearOf(Vintage vintage) {
        try {
            return Integer.parseInt(String.valueOf(vintage.getYear()).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** One vintage row of the comparison. */
    public static class VintageViewHolder extends RecyclerView.ViewHolder {
        public final TextView year;
        public final TextView rating;
        public final TextView price;

        public VintageViewHolder(View itemView) {
            super(itemView);
            year = itemView.findViewById(R.id.comparison_year);
            rating = itemView.findViewById(R.id.comparison_rating);
            price = itemView.findViewById(R.id.comparison_price);
        }
    }
}
