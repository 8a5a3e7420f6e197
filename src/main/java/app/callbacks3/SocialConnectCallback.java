package app.callbacks3;

import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;

import app.network.ErrorParser;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * The server's answer to connecting Twitter from the review screen: the Twitter switch stays on
 * only after a successful response; otherwise it goes off and the server's message (or a general
 * one) is shown.
 */
public class SocialConnectCallback implements Callback<Void> {
    public final TwitterConnectCallback parent;

    public SocialConnectCallback(TwitterConnectCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if (!response.isSuccessful()) {
            parent.activity.twitterSwitch.setChecked(false);
            ErrorResponse errorResponse = ErrorParser.parse(response);
            CoreApplication.showToast(errorResponse == null || errorResponse.getError() == null ? parent.activity.getString(R.string.oops_error) : errorResponse.getError().getMessage());
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        Log.e("ReviewActivity", "connectToSocialNetwork failure", t);
        parent.activity.twitterSwitch.setChecked(false);
        CoreApplication.showToast(R.string.oops_error);
    }
}
