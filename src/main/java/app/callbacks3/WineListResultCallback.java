package app.callbacks3;

import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.jsonModels.MenuScanFull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the wine list scan's matches to the activity; an unsuccessful reply or a failure is shown
 * as a failed scan (null).
 */
public class WineListResultCallback implements Callback<MenuScanFull> {
  public final WineListResultActivity activity;

  public WineListResultCallback(WineListResultActivity activity) {
    this.activity = activity;
  }

  @Override public void onResponse(Call<MenuScanFull> call, Response<MenuScanFull> response) {
    activity.showMatches(response.isSuccessful() ? response.body() : null);
  }

  @Override public void onFailure(Call<MenuScanFull> call, Throwable t) {
    activity.showMatches(null);
  }
}
