/*
 * View model that exposes a LiveData list of field errors and a tag set to its class name.
 */
package checkout.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.soltator.jsonModels.address.FieldError

class FieldErrorViewModel : ViewModel() {

    @JvmField val tag: String = FieldErrorViewModel::class.java.simpleName

    @JvmField val errors = MutableLiveData<List<FieldError>>()

}
