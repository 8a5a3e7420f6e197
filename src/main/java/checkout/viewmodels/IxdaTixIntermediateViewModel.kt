/*
 * Gets one REST interface at construction and shares it with its helper classes. It exposes
 * LiveData for whether the user subscribes to a club and for the selected club.
 */
package checkout.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.soltator.jsonModels.IxdaTix
import com.soltator.retrofit.ApiClient
import com.soltator.retrofit.SoltatorGoRestInterface

class IxdaTixIntermediateViewModel : ViewModel() {

    val tag: String = IxdaTixIntermediateViewModel::class.java.simpleName

    val subscribed = MutableLiveData<app.support.Result<Boolean>>()

    val restInterface: SoltatorGoRestInterface = ApiClient.getInstance().goSoltatorRestInterface

    val selectedClub = MutableLiveData<app.support.Result<IxdaTix>>()

}
