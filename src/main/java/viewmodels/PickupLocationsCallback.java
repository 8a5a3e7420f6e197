/*
 * Posts pickup points from a Retrofit response to the view model's LiveData. An unsuccessful
 * response, a null body or a failed call each post an empty list, so observers always get a
 * non-null list.
 */
package viewmodels;

import com.soltator.restmanager.vivinomodels.PickupLocation;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pickup points from the server; a failure counts as none found.
 */
public class PickupLocationsCallback implements Callback<List<PickupLocation>> {
    public final LocationPickerViewModel viewModel;

    public PickupLocationsCallback(LocationPickerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override public void onResponse(Call<List<PickupLocation>> call, Response<List<PickupLocation>> response) {
        List<PickupLocation> locations = response.isSuccessful() ? response.body() : null;
        // postValue hands the value to the main thread, whichever thread runs this callback.
        viewModel.pickupLocations.postValue(locations != null ? locations : new ArrayList<PickupLocation>());
    }

    @Override public void onFailure(Call<List<PickupLocation>> call, Throwable t) {
        viewModel.pickupLocations.postValue(new ArrayList<PickupLocation>());
    }
}
