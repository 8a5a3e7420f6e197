/*
 * Handles the result of a Twitter sign-in for the review actions. On success it stores the Twitter
 * user name, then sends the user id and token to the server through connectToSocialNetwork.
 * SocialNetworkConnectCallback receives this holder to handle the reply. On failure it clears the
 * Twitter rating action in the view model and shows the error message as a toast.
 */
package app.ui.listeners;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.soltator.CoreApplication;
import com.soltator.fragments.ReviewActionsFragment;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.retrofit.ApiClient;

import app.tasks.RatingOptions.RatingOption;

/**
 * The review actions' Twitter sign-in: a session is linked to the account (the Twitter option is
 * set by the answer); a failed sign-in turns the option off.
 */
public class ReviewSocialHolder extends Callback<TwitterSession> {
    public final ReviewActionsFragment fragment;

    public ReviewSocialHolder(ReviewActionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(Result<TwitterSession> result) {
        // Saved before the request is sent, so the name stays stored even if linking the account
        // fails.
        CoreApplication.instance.getPreferences().edit().putString("twitter_user_name", result.data.getUserName()).apply();
        TwitterAuthToken authToken = (TwitterAuthToken) result.data.getAuthToken();
        // The token and secret are joined with a vertical bar into one credential string, sent
        // together with the Twitter user id as text.
        ApiClient.getInstance().getService().connectToSocialNetwork(SocialNetwork.twitter,
                String.valueOf(result.data.getId()), authToken.token + "|" + authToken.secret)
                .enqueue(new SocialNetworkConnectCallback(this));
    }

    @Override
    public void failure(TwitterException exception) {
        fragment.viewModel.setRatingAction(RatingOption.TWITTER, false);
        CoreApplication.showToast(exception.getMessage());
    }
}
