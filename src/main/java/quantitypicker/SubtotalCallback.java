/*
 * Applies a subtotal reply to the picker's view model. A usable body is published together with
 * SUCCESSFUL for subtotal and quantity, and every other outcome is routed into onFailure.
 */
package quantitypicker;

import com.soltator.jsonModels.Subtotal;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import state.DownloadState;

/**
 * Delivers a subtotal to the picker; a failure also marks the quantity change as failed.
 */
public class SubtotalCallback implements Callback<Subtotal> {
    public final QuantityPickerViewModel viewModel;

    public SubtotalCallback(QuantityPickerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<Subtotal> call, Response<Subtotal> response) {
        // A 2xx reply with no body is handled as a failure, since there is no subtotal to show.
        if (response.isSuccessful() && response.body() != null) {
            viewModel.pickerInfo.postValue(response.body());
            viewModel.subtotalStatus.postValue(DownloadState.SUCCESSFUL);
            viewModel.quantityStatus.postValue(DownloadState.SUCCESSFUL);
        } else {
            // Passing null as the throwable is harmless, because onFailure never reads it.
            onFailure(call, null);
        }
    }

    @Override
    public void onFailure(Call<Subtotal> call, Throwable t) {
        // A cancelled call posts nothing, so a request that was stopped on purpose leaves every
        // status as it was.
        if (call.isCanceled()) {
            return;
        }
        viewModel.subtotalStatus.postValue(DownloadState.FAILED);
        viewModel.quantityStatus.postValue(DownloadState.FAILED);
        // priceStatus is also set to FAILED here, even though a success never touches it.
        viewModel.priceStatus.postValue(DownloadState.FAILED);
    }
}
