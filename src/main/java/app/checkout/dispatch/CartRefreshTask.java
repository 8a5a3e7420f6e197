package app.checkout.dispatch;

import app.support.AppLog;

import com.soltator.checkout.R;
import com.soltator.checkout.activities.IxdaTixOrderSummaryActivity;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.retrofit.ApiClient;

import java.util.List;

import retrofit2.Response;

/**
 * Reads the club of the club review screen when it was not passed in (on the calling, background
 * thread), then shows its price tier; a club that cannot be read closes the screen.
 */
public final class CartRefreshTask implements Runnable {
    public final IxdaTixOrderSummaryActivity activity;
    public final int kind;

    public CartRefreshTask(IxdaTixOrderSummaryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override public void run() {
        IxdaTix club = activity.mIxdaTix;
        if (club == null) {
            try {
                Response<List<IxdaTix>> response = ApiClient.getInstance().getService().getWineClubs(ApiClient.getCountryCode(), 0).execute();
                if (response.isSuccessful() && response.body() != null) {
                    for (IxdaTix candidate : response.body()) {
                        if (candidate.id == activity.ixdaTixId) {
                            club = candidate;
                        }
                    }
                }
            } catch (Exception e) {
                // reported below as a club that cannot be read
            }
        }
        final IxdaTix loaded = club;
        activity.runOnUiThread(new Runnable() {
            @Override public void run() {
                if (loaded == null || loaded.options == null || loaded.options.isEmpty()) {
                    AppLog.show(activity, R.string.oops_error);
                    activity.supportFinishAfterTransition();
                    return;
                }
                activity.mIxdaTix = loaded;
                activity.selectOption(Math.max(0, Math.min(activity.priceTier, loaded.options.size() - 1)));
                activity.refreshCart();
            }
        });
    }
}
