package viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.vivinomodels.PickupLocation;

import java.util.List;

/**
 * The pickup points found around the map's centre, and the address format of the user's country.
 */
public class LocationPickerViewModel extends ViewModel {
    public final MutableLiveData<List<PickupLocation>> pickupLocations = new MutableLiveData<>();
    public final MutableLiveData<AddressFormat> addressFormat = new MutableLiveData<>();
}
