/*
 * Handles the country data response for the vintage details screen. On success it stores the body
 * on the activity and, if the details section exists, marks it loaded, hands it the data and
 * refreshes it. Failures are ignored.
 */
package app.callbacks3;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.jsonModels.CountryManager;

public class CountryCallback implements retrofit2.Callback<CountryManager> {

    public final VintageDetailsActivity activity;

    public CountryCallback(VintageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<CountryManager> call, retrofit2.Response<CountryManager> response) {
        if (response.isSuccessful()) {
            final CountryManager countryManager = response.body();
            activity.countryManager = countryManager;
            // If the section does not exist yet, only the activity keeps the data.
            if (activity.detailsSection != null) {
                activity.detailsSection.countryLoaded.set(true);
                activity.detailsSection.countryManager = countryManager;
                activity.refreshSection(activity.detailsSection);
            }
        }
    }

    @Override
    public void onFailure(retrofit2.Call<CountryManager> call, Throwable t) {

    }
}
