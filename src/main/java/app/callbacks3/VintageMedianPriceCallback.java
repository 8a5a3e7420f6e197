package app.callbacks3;

import app.support.OffersModel;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.restmanager.vivinomodels.StyleMedianPriceBackend;

/**
 * Fetches the style median price and hides it unless it is relevant to the shown vintage.
 */
public class VintageMedianPriceCallback implements qw.d_2<StyleMedianPriceBackend> {

    public final VintageDetailsActivity activity;

    public VintageMedianPriceCallback(VintageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(qw.b_2<StyleMedianPriceBackend> call, Throwable t) {
        VintageDetailsActivity.hideMedianPrice(activity);
    }

    @Override
    public void b(qw.b_2<StyleMedianPriceBackend> call, qw.y_2<StyleMedianPriceBackend> response) {
        // Any exception while handling the response is swallowed.
        try {
            if (response.a()) {
                VintageDetailsActivity activity = this.activity;
                // The price is stored on the activity before the relevance check, so it is kept
                // even when it gets hidden.
                final StyleMedianPriceBackend styleMedianPrice = activity.styleMedianPrice = response.b;
                if (OffersModel.isPriceRelevant(activity.vintageBackend, styleMedianPrice)) {
                    // A relevant price is handed off to a new background thread.
                    new Thread(new androidx.appcompat.widget.q0_2(this)).start();
                } else {
                    VintageDetailsActivity.hideMedianPrice(this.activity);
                }
            } else {
                VintageDetailsActivity.hideMedianPrice(this.activity);
            }
        }
        catch (Exception _t_1) {}
    }
}
