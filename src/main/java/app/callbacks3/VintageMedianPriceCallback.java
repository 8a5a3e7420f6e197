/*
 * Retrofit callback for a style median price requested by VintageDetailsActivity. A successful
 * body is stored on the activity as styleMedianPrice. If OffersModel judges that price relevant to
 * the activity's vintage, a new thread runs an ActivityJob built with this callback; otherwise the
 * median price is hidden. It is also hidden on a failed call or a non-2xx response.
 */
package app.callbacks3;

import app.support.OffersModel;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.restmanager.vivinomodels.StyleMedianPriceBackend;

public class VintageMedianPriceCallback implements retrofit2.Callback<StyleMedianPriceBackend> {

    public final VintageDetailsActivity activity;

    public VintageMedianPriceCallback(VintageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(retrofit2.Call<StyleMedianPriceBackend> call, Throwable t) {
        VintageDetailsActivity.hideMedianPrice(activity);
    }

    @Override
    public void onResponse(retrofit2.Call<StyleMedianPriceBackend> call, retrofit2.Response<StyleMedianPriceBackend> response) {
        // Any exception raised while handling the response is caught and ignored, so neither the
        // job nor the hiding step runs after it.
        try {
            if (response.isSuccessful()) {
                VintageDetailsActivity activity = this.activity;
                final StyleMedianPriceBackend styleMedianPrice = activity.styleMedianPrice = response.body();
                if (OffersModel.isPriceRelevant(activity.vintageBackend, styleMedianPrice)) {
                    new Thread(new androidx.appcompat.widget.ActivityJob(this)).start();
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
