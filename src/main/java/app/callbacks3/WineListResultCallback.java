package app.callbacks3;

import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.jsonModels.MenuScanFull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every method is empty. The activity is not kept, and both responses and failures are ignored.
 */
public class WineListResultCallback implements Callback<MenuScanFull> {
  public WineListResultCallback(WineListResultActivity activity) {}

  @Override public void onResponse(Call<MenuScanFull> call, Response<MenuScanFull> response) {}

  @Override public void onFailure(Call<MenuScanFull> call, Throwable t) {}
}
