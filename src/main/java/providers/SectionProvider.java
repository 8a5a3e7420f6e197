package providers;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;
import java.util.List;

import pj.DaoSession;

/**
 * The wines the landing sections show: stored vintages that have a market price.
 */
public final class SectionProvider {
    private static final SectionProvider INSTANCE = new SectionProvider();

    public static SectionProvider getInstance() {
        return INSTANCE;
    }

    /** At most limit stored vintages with a market price, in storage order. */
    public List<Vintage> getPricedVintages(int limit) {
        List<Vintage> priced = new ArrayList<>();
        for (Vintage vintage : DaoSession.getVintageDao().loadAll()) {
            if (priced.size() == limit) {
                break;
            }
            if (vintage.getPriceAvailability() != null && vintage.getPriceAvailability().getMarketPrice() != null) {
                priced.add(vintage);
            }
        }
        return priced;
    }
}
