/*
 * Reacts to the subscription-save request on the management screen. On success the loading view
 * stays visible while an ActionRunnable built from this callback runs on a background thread. On
 * an error response or failure the loading view is hidden and a message is shown, parsed from the
 * error body when possible.
 */
package market.callbacks;

import app.support.AppLog;

import com.soltator.jsonModels.ErrorResponse;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.checkout.dispatch.ActionRunnable;
import app.network.ErrorParser;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscriptionSaveCallback implements Callback<Void> {
    public final IxdaTixSubscriptionManagementActivity activity;

    public SubscriptionSaveCallback(final IxdaTixSubscriptionManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if (response.isSuccessful()) {
            // Success shows rather than hides the loading view, because more work follows on the
            // background thread.
            activity.loadingView.show();

            // Each successful response makes its own single-thread executor; shutdown() right
            // after execute still lets the queued task run, then lets the thread end.
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            executorService.execute(new ActionRunnable(this));
            executorService.shutdown();
        } else {
            activity.loadingView.hide();
            ErrorResponse errorResponse = ErrorParser.parse(response);
            // The server's error message is preferred, and oops_error is used when parsing yields
            // nothing.
            String message = errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage() : activity.getString(R.string.oops_error);
            AppLog.show(activity, message);
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        activity.loadingView.hide();
        AppLog.show(activity, R.string.something_went_wrong_please_try_again_later);
    }
}
