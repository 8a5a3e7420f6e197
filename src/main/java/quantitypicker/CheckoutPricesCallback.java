/*
 * Stores the checkout prices and availability fetched for the picker on its view model. It reports
 * one outcome on two status streams, so availability and prices always finish together.
 */
package quantitypicker;

import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import state.DownloadState;

/**
 * Ends the price fetch the picker makes when it was opened without a price.
 */
public class CheckoutPricesCallback implements Callback<MerchantCheckoutPricesAndAvailability> {
    public final QuantityPickerViewModel viewModel;

    public CheckoutPricesCallback(QuantityPickerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<MerchantCheckoutPricesAndAvailability> call, Response<MerchantCheckoutPricesAndAvailability> response) {
        DownloadState state = response.isSuccessful() ? DownloadState.SUCCESSFUL : DownloadState.FAILED;
        // The body is stored even on a refused reply, where Retrofit gives null, so a failure
        // clears earlier prices. It is a plain field and is set before the statuses are posted, so
        // observers reacting to them find it already written.
        viewModel.pricesAndAvailability = response.body();
        viewModel.availabilityStatus.postValue(state);
        viewModel.checkoutPricesStatus.postValue(state);
    }

    @Override
    public void onFailure(Call<MerchantCheckoutPricesAndAvailability> call, Throwable t) {
        // pricesAndAvailability is left as it was here, unlike on a refused reply.
        viewModel.availabilityStatus.postValue(DownloadState.FAILED);
        viewModel.checkoutPricesStatus.postValue(DownloadState.FAILED);
    }
}
