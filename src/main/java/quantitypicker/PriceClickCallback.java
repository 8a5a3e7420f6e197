/*
 * Posts to the view model's priceClickStatus whether the price-click report call succeeded; the
 * Void body is never read.
 */
package quantitypicker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import state.DownloadState;

/**
 * Records whether the price click event reached the server.
 */
public class PriceClickCallback implements Callback<Void> {
    public final QuantityPickerViewModel viewModel;

    public PriceClickCallback(QuantityPickerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        // Any non-2xx status counts as FAILED, the same as a transport failure below.
        viewModel.priceClickStatus.postValue(response.isSuccessful() ? DownloadState.SUCCESSFUL : DownloadState.FAILED);
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        viewModel.priceClickStatus.postValue(DownloadState.FAILED);
    }
}
