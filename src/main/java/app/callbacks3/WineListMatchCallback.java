/*
 * Receives a map from vintage id to reviews for the wine list result screen. For each scanned
 * match whose vintage id is a key, it copies that list into the activity's reviewsByVintageId.
 * Keys with no matching scan are dropped, and failures leave the map unchanged.
 */
package app.callbacks3;

import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.jsonModels.MenuScanMatch;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.List;
import java.util.Map;

public class WineListMatchCallback implements retrofit2.Callback<Map<Long, List<ReviewBackend>>> {

    public final WineListResultActivity activity;

    public WineListMatchCallback(WineListResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<Map<Long, List<ReviewBackend>>> call, retrofit2.Response<Map<Long, List<ReviewBackend>>> response) {
        if (response.isSuccessful()) {
            Map<Long, List<ReviewBackend>> reviewsMap = response.body();
            for (MenuScanMatch match : activity.matches) {
                // Null matches, matches without a vintage and a null body are skipped. A key whose
                // value is null is still stored, as null.
                if (match != null && match.getVintage() != null && reviewsMap != null && reviewsMap.containsKey(match.getVintage().getId())) {
                    List<ReviewBackend> reviews = reviewsMap.get(match.getVintage().getId());
                    activity.reviewsByVintageId.put(match.getVintage().getId(), reviews);
                }
            }
        }
    }

    @Override
    public void onFailure(retrofit2.Call<Map<Long, List<ReviewBackend>>> call, Throwable t) {
    }
}
