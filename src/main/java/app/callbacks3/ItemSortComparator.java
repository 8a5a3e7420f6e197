/*
 * Raw Comparator whose type code, fixed at construction, picks one of six orderings, each named by
 * a static constant. compare casts both arguments to the class that ordering expects, so mixing in
 * other objects throws ClassCastException. The orderings are flavor keywords by descending count,
 * ranked items by ascending rank, and carrier services by price then delivery date. The rest are
 * activity items by descending review rating, ice pack prices by bottle ceiling, and carts by
 * newest update.
 */
package app.callbacks3;

import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;
import com.soltator.restmanager.vivinomodels.IcePacksBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.Date;

import app.ranking.RankedItem;

public final class ItemSortComparator implements Comparator {
    public static final ItemSortComparator FLAVOR_COUNT_ORDER = new ItemSortComparator(0);
    public static final ItemSortComparator RANK_ORDER = new ItemSortComparator(1);
    public static final ItemSortComparator CARRIER_PRICE_ORDER = new ItemSortComparator(2);
    public static final ItemSortComparator RATING_ORDER = new ItemSortComparator(3);
    public static final ItemSortComparator ICE_PACK_ORDER = new ItemSortComparator(4);
    public static final ItemSortComparator CART_UPDATED_ORDER = new ItemSortComparator(5);
    /**
     * Codes 0 to 4 select distinct orderings; every other value falls to the cart order.
     */
    public final int type;

    public ItemSortComparator(int type) {
        this.type = type;
    }

    // Highest keyword count first
    private int compareFlavorCount(FlavorKeywordAndGroup group, FlavorKeywordAndGroup group1) {
        // The swapped arguments reverse the natural order: for counts 3 and 5 the result is
        // positive, so the group with 5 sorts first.
        return Integer.compare(group1.flavorKeyword.count, group.flavorKeyword.count);
    }

    private int compareIcePackPrice(IcePacksBackend.Price price, IcePacksBackend.Price price1) {
        // A pair in which either price is null counts as equal; otherwise the smaller
        // bottles_ceiling comes first.
        int n = price != null && price1 != null ? Integer.compare(price.bottles_ceiling, price1.bottles_ceiling) : 0;
        return n;
    }

    // Highest rating first; items without a review go last
    private int compareReviewRating(ActivityItem item, ActivityItem item1) {
        // Only items whose object is a UserVintageBackend can carry a review; any other object
        // counts as having none.
        Review review = item.getObject() instanceof UserVintageBackend ? ((UserVintageBackend)item.getObject()).review : null;
        Review review1 = item1.getObject() instanceof UserVintageBackend ? ((UserVintageBackend)item1.getObject()).review : null;
        if (review == null && review1 == null) {
            return 0;
        }
        if (review == null) {
            // Returning 1 when only the first lacks a review puts it after the second; the closing
            // -1 covers the mirror case.
            return 1;
        }
        if (review1 != null) {
            // Negating Float.compare gives descending order: ratings 4.5 and 3.0 yield -1, so 4.5
            // sorts first.
            return -1 * Float.compare(review.getRating(), review1.getRating());
        }
        return -1;
    }

    private int compareRank(RankedItem item, RankedItem item1) {
        // Ascending, so rank 1 precedes rank 2.
        return Integer.compare(item.rank, item1.rank);
    }

    // Cheapest first, then earliest promised delivery; missing values go last
    private int compareCarrierService(CarrierService service, CarrierService service1) {
        BigDecimal price = service.priceIncludingTax;
        BigDecimal price1 = service1.priceIncludingTax;
        // The outer test fails only when the first price is null and the second is not, which
        // reaches the final return 1 and puts the unpriced service last.
        if (price != null || price1 == null) {
            if (price1 == null && price != null) {
                return -1;
            }
            if (price != null && price1 != null) {
                // BigDecimal.compareTo ignores scale, so 5.0 and 5.00 tie and fall through to the
                // delivery date tie-break.
                int n = price.compareTo(price1);
                if (n != 0) {
                    return n;
                }
            }
            Date date = service.promisedDeliveryDateTo;
            Date date1 = service1.promisedDeliveryDateTo;
            if (date == null && date1 == null) {
                return 0;
            }
            // A null date also sorts last: a dated first service returns -1, while a null first
            // date with a dated second reaches the final 1.
            if (date != null) {
                if (date1 == null) {
                    return -1;
                }
                return date.compareTo(date1);
            }
        }
        return 1;
    }

    // Most recently updated first
    private int compareCartUpdatedAt(CartBackend backend, CartBackend backend1) {
        // The swapped operands give the descending order.
        return backend1.updated_at.compareTo(backend.updated_at);
    }

    @Override
    public final int compare(Object object, Object object2) {
        switch (this.type) {
            case 0: {
                return this.compareFlavorCount((FlavorKeywordAndGroup)object, (FlavorKeywordAndGroup)object2);
            }
            case 1: {
                return this.compareRank((RankedItem)object, (RankedItem)object2);
            }
            case 2: {
                return this.compareCarrierService((CarrierService)object, (CarrierService)object2);
            }
            case 3: {
                return this.compareReviewRating((ActivityItem)object, (ActivityItem)object2);
            }
            case 4: {
                return this.compareIcePackPrice((IcePacksBackend.Price)object, (IcePacksBackend.Price)object2);
            }
            default:
        }
        return this.compareCartUpdatedAt((CartBackend)object, (CartBackend)object2);
    }
}
