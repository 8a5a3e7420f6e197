/*
 * Function that maps an item to an id. Two shared instances exist, chosen by kind in apply: one
 * reads a Review's activity id and the other a MerchandizingConfig's campaign id.
 */
package app.callbacks3;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.restmanager.jsonModels.MerchandizingConfig;

import java.util.function.Function;

public final class IdExtractor
        implements Function {
    public static final IdExtractor ACTIVITY_ID_EXTRACTOR;
    public static final IdExtractor CAMPAIGN_ID_EXTRACTOR;
    public final int kind;

    static {
        ACTIVITY_ID_EXTRACTOR = new IdExtractor(0);
        CAMPAIGN_ID_EXTRACTOR = new IdExtractor(1);
    }

    public IdExtractor(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final Object apply(Object item) {
        switch (kind) {
            case 0: {
                return ((Review) item).getActivityId();
            }
            // Any kind other than 0 treats the item as a MerchandizingConfig, so an item of
            // another type throws ClassCastException.
            default: {
                return ((MerchandizingConfig) item).getCampaignId();
            }
        }
    }
}
