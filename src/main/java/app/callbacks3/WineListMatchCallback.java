package app.callbacks3;

import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.jsonModels.MenuScanMatch;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.List;
import java.util.Map;

public class WineListMatchCallback implements qw.d_2<Map<Long, List<ReviewBackend>>> {

    public final WineListResultActivity activity;

    public WineListMatchCallback(WineListResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(qw.b_2<Map<Long, List<ReviewBackend>>> call, qw.y_2<Map<Long, List<ReviewBackend>>> response) {
        // An unsuccessful reply, or the failure callback, leaves reviewsByVintageId untouched.
        if (response.a()) {
            Map<Long, List<ReviewBackend>> reviewsMap = response.b;
            for (MenuScanMatch match : activity.matches) {
                // Null matches, matches without a vintage, and vintage ids missing from the reply
                // are skipped. A key present with a null list is still copied.
                if (match != null && match.getVintage() != null && reviewsMap != null && reviewsMap.containsKey(match.getVintage().getId())) {
                    List<ReviewBackend> reviews = reviewsMap.get(match.getVintage().getId());
                    // put replaces any earlier entry for the same vintage id.
                    activity.reviewsByVintageId.put(match.getVintage().getId(), reviews);
                }
            }
        }
    }

    @Override
    public void a(qw.b_2<Map<Long, List<ReviewBackend>>> call, Throwable t) {
    }
}
