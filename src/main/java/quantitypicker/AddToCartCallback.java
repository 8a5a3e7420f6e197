/*
 * Turns the outcome of an add-to-cart call into posts on the picker's view model. A 2xx reply
 * posts SUCCESSFUL and the returned cart, a refused reply posts FAILED and the whole response, and
 * a transport failure posts only FAILED.
 */
package quantitypicker;

import com.soltator.restmanager.vivinomodels.CartBackend;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import state.DownloadState;

/**
 * Hands the cart back after an add-to-cart request, or the refused response.
 */
public class AddToCartCallback implements Callback<CartBackend> {
    public final QuantityPickerViewModel viewModel;

    public AddToCartCallback(QuantityPickerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
        // A 2xx reply may still have a null body, and cartResult then receives null.
        if (response.isSuccessful()) {
            viewModel.addToCartStatus.postValue(DownloadState.SUCCESSFUL);
            viewModel.cartResult.postValue(response.body());
        } else {
            viewModel.addToCartStatus.postValue(DownloadState.FAILED);
            // cartError gets the whole response, so observers can read its code and error body.
            viewModel.cartError.postValue(response);
        }
    }

    @Override
    public void onFailure(Call<CartBackend> call, Throwable t) {
        // There is no response here, so cartResult and cartError keep their last values.
        viewModel.addToCartStatus.postValue(DownloadState.FAILED);
    }
}
