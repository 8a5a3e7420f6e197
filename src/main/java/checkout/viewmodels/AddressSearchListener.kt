/*
 * Adapts address finder callbacks onto the view model's addresses LiveData. It posts an Error with
 * no throwable on failure and a Success with the list otherwise.
 */
package checkout.viewmodels

import app.support.AddressFinderClient
import com.soltator.jsonModels.AddressWSPayload

class AddressSearchListener(private val viewModel: AddressFinderViewModel)
    : AddressFinderClient.AddressListener {

    override fun onError(message: String) {
        viewModel.addresses.postValue(app.support.Result.Error(message, null))
    }

    override fun onAddresses(addresses: List<AddressWSPayload>) {
        viewModel.addresses.postValue(app.support.Result.Success(addresses))
    }

}
