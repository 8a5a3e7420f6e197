package support;

import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import java.util.Map;

/** Finds the price a band shows for a vintage. */
public final class ActionKeyHelper {
    private ActionKeyHelper() {
    }

    /** The price of the vintage in a band's prices by vintage id; null when it has none. */
    public static CheckoutPriceBackend findPrice(long vintageId, Map<Long, CheckoutPriceBackend> prices) {
        return prices.get(vintageId);
    }
}
