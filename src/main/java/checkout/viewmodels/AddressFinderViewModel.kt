/*
 * Holds the LiveData streams that the address lookup helpers post into: prefill field maps,
 * country support checks with an optional message, and address search results, each wrapped in a
 * Result.
 */
package checkout.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.soltator.jsonModels.AddressWSPayload

class AddressFinderViewModel : ViewModel() {

    enum class CountrySupport {
        COUNTRY_NOT_SUPPORTED,
        COUNTRY_SUPPORTED
    }

    val tag: String = AddressFinderViewModel::class.java.simpleName

    val prefillResult = MutableLiveData<app.support.Result<Map<String, String>>>()

    val countrySupport = MutableLiveData<app.support.Result<Pair<CountrySupport, String?>>>()

    val addresses = MutableLiveData<app.support.Result<List<AddressWSPayload>>>()

}
