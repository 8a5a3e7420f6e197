/*
 * Handles the reply to a request that links a social network account from the review-actions
 * screen, mapping the outcome onto the TWITTER rating option. A successful reply turns the option
 * on; a failed call turns it off and shows an error toast, and an unsuccessful reply turns it off
 * and may show the server's message.
 */
package app.ui.listeners;

import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.fragments.ReviewActionsFragment;
import com.soltator.jsonModels.ErrorResponse;

import app.network.ErrorParser;
import app.tasks.RatingOptions.RatingOption;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

public class SocialNetworkConnectCallback implements Callback<Void> {
    /**
     * The option state is reached through holder.fragment.viewModel.
     */
    public final ReviewSocialHolder holder;

    public SocialNetworkConnectCallback(ReviewSocialHolder reviewSocialHolder) {
        this.holder = reviewSocialHolder;
    }

    @Override
    public void onFailure(Call<Void> call, Throwable th) {
        int i = ReviewActionsFragment.INITIAL_STATE;
        Log.e("ReviewActionsFragment", "connectToSocialNetwork failure");
        this.holder.fragment.viewModel.setRatingAction(RatingOption.TWITTER, false);
        CoreApplication.showToast(R.string.error);
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        RatingOption ratingOption = RatingOption.TWITTER;
        int i = ReviewActionsFragment.INITIAL_STATE;
        response.isSuccessful();
        if (response.isSuccessful()) {
            this.holder.fragment.viewModel.setRatingAction(ratingOption, true);
            return;
        }
        // The raw HTTP status message is logged before the option is turned off.
        String str = "message: ";
        StringBuilder message = new StringBuilder(str);
        message.append(response.raw().message());
        Log.w("ReviewActionsFragment", message.toString());
        this.holder.fragment.viewModel.setRatingAction(ratingOption, false);
        ErrorResponse errorResponse = ErrorParser.parse(response);
        // The server's error text is shown only when the body parses into an error response with
        // an error object; otherwise no toast appears for an unsuccessful reply.
        if (errorResponse != null && errorResponse.getError() != null) {
            CoreApplication.showToast(errorResponse.getError().getMessage());
        }
    }
}
