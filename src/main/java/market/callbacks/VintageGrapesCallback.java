/*
 * Retrofit callback that collects grape ids from a map of vintages and then shows the selection.
 * Each vintage's wine grape list is appended to the activity's grapeIds. Whatever the outcome,
 * loading is turned off and EditYourSelectionActivity.showSelection runs with the club id,
 * mixed-case flag and the ids gathered so far.
 */
package market.callbacks;

import com.soltator.marketsection.activities.EditYourSelectionActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineBackend;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VintageGrapesCallback implements Callback<Map<String, VintageBackend>> {
    public final EditYourSelectionActivity activity;

    public VintageGrapesCallback(EditYourSelectionActivity activity) {
        this.activity = activity;
    }

    @Override public void onResponse(Call<Map<String, VintageBackend>> call, Response<Map<String, VintageBackend>> response) {
        this.activity.setLoading(false);
        if (response.isSuccessful()) {
            Map<String, VintageBackend> body = response.body();
            if (body != null) {
                // Map keys are ignored; vintages without a wine, and wines without a grape list,
                // are skipped.
                for (VintageBackend vintageBackend : body.values()) {
                    WineBackend wineBackend = vintageBackend.wine;
                    if (wineBackend != null) {
                        List<Long> grapesIds = wineBackend.grapes;
                        if (grapesIds != null) {
                            this.activity.grapeIds.addAll(grapesIds);
                        }
                    }
                }
            }
        }
        // Also reached for unsuccessful responses and null bodies, so the selection is shown with
        // whatever ids grapeIds already holds.
        EditYourSelectionActivity.showSelection(this.activity, this.activity.ixdaTixId, this.activity.mixedCase, this.activity.grapeIds);
    }

    @Override public void onFailure(Call<Map<String, VintageBackend>> call, Throwable throwable) {
        // A failed call still shows the selection, only without any new grape ids.
        this.activity.setLoading(false);
        EditYourSelectionActivity.showSelection(this.activity, this.activity.ixdaTixId, this.activity.mixedCase, this.activity.grapeIds);
    }
}
