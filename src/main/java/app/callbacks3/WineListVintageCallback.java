/*
 * Retrofit callback that resolves a vintage and opens it. A successful response with a positive id
 * calls openVintage with that id and the current text of the wine name view. Failed requests and
 * non-positive ids do nothing.
 */
package app.callbacks3;

import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WineListVintageCallback implements Callback<VintageBackend> {

    public final WineListResultActivity activity;

    public WineListVintageCallback(WineListResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<VintageBackend> call, Throwable t) {

    }

    @Override
    public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
        if (response.isSuccessful()) {
            VintageBackend result = response.body();
            long id = result.getId();
            // An id of zero or below is not opened.
            if (id > 0) {
                activity.openVintage(id, activity.wineNameView.getText());
            }
        }
    }
}
