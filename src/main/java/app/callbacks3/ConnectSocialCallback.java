/*
 * Handles the backend reply to connecting a Twitter account, reaching the social activity through
 * the TwitterLoginCallback that created it. A transport failure logs and closes the activity. Any
 * HTTP reply, successful or not, goes on to queue a Twitter post, and failed replies also show an
 * error toast first.
 */
package app.callbacks3;

import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;

import app.network.ErrorParser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

public class ConnectSocialCallback implements Callback<Void> {

  public final TwitterLoginCallback parent;

  public ConnectSocialCallback(TwitterLoginCallback parent) {
    this.parent = parent;
  }

  @Override
  public void onFailure(Call<Void> call, Throwable t) {
    Log.e("EngagementSocialActivity", "connectToSocialNetwork failure");
    this.parent.activity.supportFinishAfterTransition();
  }

  @Override
  public void onResponse(Call<Void> call, Response<Void> response) {
    // The result of this first call is discarded; the check below decides the branch.
    response.isSuccessful();
    if (!response.isSuccessful()) {
      Log.w("EngagementSocialActivity", "message: " + response.raw().message());
      ErrorResponse errorResponse = ErrorParser.parse(response);
      // Falls back to the generic oops string when the error body can't be parsed or has no error
      // entry.
      CoreApplication.showToast(errorResponse == null || errorResponse.getError() == null ? this.parent.activity.getString(R.string.oops_error) : errorResponse.getError().getMessage());
    }
    // Runs after both branches, so the post is queued even when the server rejected the
    // connection.
    this.parent.activity.queueTwitterPost();
  }
}
