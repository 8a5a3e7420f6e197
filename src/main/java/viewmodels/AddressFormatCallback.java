package viewmodels;

import com.soltator.jsonModels.address.AddressFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The address format for the pickup picker; nothing is posted when it could not be read.
 */
public class AddressFormatCallback implements Callback<AddressFormat> {
    public final LocationPickerViewModel viewModel;

    public AddressFormatCallback(LocationPickerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override public void onResponse(Call<AddressFormat> call, Response<AddressFormat> response) {
        if (response.isSuccessful() && response.body() != null) {
            viewModel.addressFormat.postValue(response.body());
        }
    }

    @Override public void onFailure(Call<AddressFormat> call, Throwable t) {
    }
}
