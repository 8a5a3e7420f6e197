package app.callbacks3;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.jsonModels.CountryManager;

public class CountryCallback implements qw.d_2<CountryManager> {

    public final VintageDetailsActivity activity;

    public CountryCallback(VintageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(qw.b_2<CountryManager> call, qw.y_2<CountryManager> response) {
        // Only successful replies are used. The failure callback changes nothing.
        if (response.a()) {
            final CountryManager countryManager = response.b;
            // The result is kept on the activity even when no details section exists yet.
            activity.countryManager = countryManager;
            // The section is flagged, given the data, and redrawn only if it already exists.
            if (activity.detailsSection != null) {
                activity.detailsSection.countryLoaded.set(true);
                activity.detailsSection.countryManager = countryManager;
                activity.refreshSection(activity.detailsSection);
            }
        }
    }

    @Override
    public void a(qw.b_2<CountryManager> call, Throwable t) {

    }
}
