/*
 * Reacts to a subscription-update request. It can be built from the management activity or from
 * the maximum-price picker sheet. On success the loading view stays visible while an
 * ActionRunnable built from this callback runs on a background thread. Errors hide the loading
 * view and show the parsed server message or a generic one, and network failures show a retry
 * message.
 */
package market.callbacks;

import com.soltator.marketsection.fragments.IxdaTixMaximumPricePickerBottomSheetDialogFragment;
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

public class SubscriptionUpdateCallback implements Callback<Void> {
    public final IxdaTixSubscriptionManagementActivity activity;

    public SubscriptionUpdateCallback(final IxdaTixSubscriptionManagementActivity activity) {
        this.activity = activity;
    }

    /** The price picker's update: the picker closes, the management screen below it reloads. */
    public SubscriptionUpdateCallback(final IxdaTixMaximumPricePickerBottomSheetDialogFragment picker) {
        // requireActivity throws IllegalStateException if the picker is not attached, and the cast
        // fails unless its host is the subscription management activity.
        this((IxdaTixSubscriptionManagementActivity) picker.requireActivity());
        // The picker is dismissed when the callback is built, before any response, so it closes
        // even if the update later fails.
        picker.dismiss();
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if (response.isSuccessful()) {
            activity.loadingView.show();

            // Each successful response makes its own single-thread executor; shutdown() lets the
            // queued ActionRunnable finish, then the thread ends.
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            executorService.execute(new ActionRunnable(this));
            executorService.shutdown();
        } else {
            activity.loadingView.hide();
            ErrorResponse errorResponse = ErrorParser.parse(response);
            // The server's error message is shown when parsed, and oops_error when there is no
            // body or error object.
            String message = errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage() : activity.getString(R.string.oops_error);
            AppLog.show(activity, message);
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        activity.loadingView.hide();
        // No HTTP response exists here, so only the generic retry message can be shown.
        AppLog.show(activity, R.string.something_went_wrong_please_try_again_later);
    }
}
