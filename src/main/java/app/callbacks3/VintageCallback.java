/*
 * Resolves a vintage from the backend for the wine list result screen. On a successful response it
 * opens that vintage with the source label given at construction. Failures do nothing.
 */
package app.callbacks3;

import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;

public class VintageCallback implements retrofit2.Callback<VintageBackend> {

    public final WineListResultActivity activity;
    public final String source;

    public VintageCallback(WineListResultActivity activity, String source) {
        this.activity = activity;
        this.source = source;
    }

    @Override
    public void onResponse(retrofit2.Call<VintageBackend> call, retrofit2.Response<VintageBackend> response) {
        final VintageBackend vintageBackend = response.body();
        if (response.isSuccessful()) {
            final long id = vintageBackend.getId();
            // An id of 0 or less is treated as no vintage, and nothing opens.
            if (id > 0) {
                activity.openVintage(id, source);
            }
        }
    }

    @Override
    public void onFailure(retrofit2.Call<VintageBackend> call, Throwable t) {

    }
}
