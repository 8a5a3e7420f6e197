package app.callbacks3;

import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;

public class VintageCallback implements qw.d_2<VintageBackend> {

    public final WineListResultActivity activity;
    public final String source;

    /**
     * source is passed unchanged to openVintage.
     */
    public VintageCallback(WineListResultActivity activity, String source) {
        this.activity = activity;
        this.source = source;
    }

    @Override
    public void b(qw.b_2<VintageBackend> call, qw.y_2<VintageBackend> response) {
        final VintageBackend vintageBackend = response.b;
        // Only a successful reply whose id is above 0 opens a vintage. An id of 0 or below opens
        // nothing.
        if (response.a()) {
            final long id = vintageBackend.getId();
            if (id > 0) {
                activity.openVintage(id, source);
            }
        }
    }

    @Override
    public void a(qw.b_2<VintageBackend> call, Throwable t) {

    }
}
