package events;

import java.util.ArrayList;
import java.util.List;

/** A reorder: the wines to put in the cart again, and the vintages no longer available. */
public class WinePreferenceAdapter {
    /** One wine to add: its price, where it is sold, the vintage and the bottles. */
    public static class CartItem {
        public final Long priceId;
        public final String sellerId;
        public final long vintageId;
        public final int bottleCount;

        public CartItem(Long priceId, String sellerId, long vintageId, int bottleCount) {
            this.priceId = priceId;
            this.sellerId = sellerId;
            this.vintageId = vintageId;
            this.bottleCount = bottleCount;
        }
    }

    public final List<CartItem> items;
    public final ArrayList<Long> unavailableVintages;

    public WinePreferenceAdapter(List<CartItem> items, ArrayList<Long> unavailableVintages) {
        this.items = items;
        this.unavailableVintages = unavailableVintages;
    }
}
