/*
 * Reacts to the subscription-cancel request on the management screen. Every outcome first hides
 * the loading view. Success closes the screen with its exit transition. An error response shows
 * the server's message when one can be parsed, and a network failure shows a generic retry
 * message.
 */
package market.callbacks;

import app.support.AppLog;

import com.soltator.jsonModels.ErrorResponse;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity;

import app.network.ErrorParser;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscriptionCancelCallback implements Callback<Void> {
    public final IxdaTixSubscriptionManagementActivity activity;

    public SubscriptionCancelCallback(final IxdaTixSubscriptionManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        activity.loadingView.hide();
        if (response.isSuccessful()) {
            activity.supportFinishAfterTransition();
        } else {
            ErrorResponse errorResponse = ErrorParser.parse(response);
            // The fallback text is used when the body cannot be parsed or carries no error object.
            String message = errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage() : activity.getString(R.string.oops_error);
            AppLog.show(activity, message);
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        activity.loadingView.hide();
        // onFailure covers transport problems where no HTTP response arrived, so there is no body
        // to parse.
        AppLog.show(activity, R.string.something_went_wrong_please_try_again_later);
    }
}
