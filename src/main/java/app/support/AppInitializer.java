package app.support;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.SmartOrder;
import com.soltator.databasemanager.vivinomodels.SmartOrderDao;

import java.util.Date;

import banners.BannerType;
import pj.DaoSession;

/**
 * Smart ordering of the merchandising bands: one stored row per band whose weight grows with
 * each tap on the band, so the bands the user uses most can be shown first.
 */
public final class AppInitializer {

    /** Taps on a band that count for its weight. */
    public enum Event {
        PREFERENCE_LIST_ITEM_TAPPED,
        PRICE_TAPPED,
        WINE_TAPPED,
        ADD_TO_CART_BUTTON_TAPPED,
        LETS_DO_IT_BUTTON_TAPPED;

        /** Counts this tap for the band it happened on; taps outside a band count for none. */
        public void track(BannerType band) {
            if (band == null) {
                return;
            }
            SmartOrder smartOrder = find(band);
            if (smartOrder == null) {
                smartOrder = new SmartOrder(null, band.name(), 0f, null);
                DaoSession.getSmartOrderDao().insert(smartOrder);
            }
            smartOrder.setWeight(smartOrder.getWeight() + 1f);
            smartOrder.setInteractionDate(new Date());
            smartOrder.update();
        }
    }

    /** At application start. */
    public static void init() {
        initialize();
    }

    /**
     * Gives each band a row of weight 0, once: the flag smart_ordering_initialized records it, and
     * clearing the flag starts the weights again.
     */
    public static void initialize() {
        if (CoreApplication.instance.getPreferences().getBoolean("smart_ordering_initialized", false)) {
            return;
        }
        for (BannerType band : BannerType.values()) {
            SmartOrder smartOrder = find(band);
            if (smartOrder == null) {
                smartOrder = new SmartOrder(null, band.name(), 0f, null);
            }
            smartOrder.setWeight(0f);
            smartOrder.setInteractionDate(null);
            DaoSession.getSmartOrderDao().insertOrReplace(smartOrder);
        }
        CoreApplication.instance.getPreferences().edit().putBoolean("smart_ordering_initialized", true).apply();
    }

    /** The band's weight, or null when it has no row. */
    public static Float getSmartOrderScore(BannerType band) {
        SmartOrder smartOrder = find(band);
        return smartOrder == null ? null : smartOrder.getWeight();
    }

    private static SmartOrder find(BannerType band) {
        return DaoSession.getSmartOrderDao().queryBuilder().where(SmartOrderDao.Properties.Type.eq(band.name())).unique();
    }
}
