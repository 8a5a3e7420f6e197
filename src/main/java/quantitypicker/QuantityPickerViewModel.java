package quantitypicker;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.Subtotal;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.ApiClient;

import retrofit2.Call;
import retrofit2.Response;
import state.DownloadState;

/**
 * State of the quantity picker sheet: the destination prices are asked for, each request's
 * progress, the latest subtotal, and the add-to-cart result.
 */
public class QuantityPickerViewModel extends ViewModel {
    public long vintageId;
    public String shippingCountry;
    public String shippingState;

    public final MutableLiveData<DownloadState> availabilityStatus = new MutableLiveData<>();
    public final MutableLiveData<DownloadState> priceStatus = new MutableLiveData<>();
    public final MutableLiveData<DownloadState> subtotalStatus = new MutableLiveData<>();
    public final MutableLiveData<DownloadState> quantityStatus = new MutableLiveData<>();
    public final MutableLiveData<DownloadState> updateStatus = new MutableLiveData<>();
    public final MutableLiveData<DownloadState> priceClickStatus = new MutableLiveData<>();
    public final MutableLiveData<DownloadState> checkoutPricesStatus = new MutableLiveData<>();
    public final MutableLiveData<DownloadState> addToCartStatus = new MutableLiveData<>();
    public final MutableLiveData<Subtotal> pickerInfo = new MutableLiveData<>();
    public final MutableLiveData<CartBackend> cartResult = new MutableLiveData<>();
    public final MutableLiveData<Response<CartBackend>> cartError = new MutableLiveData<>();
    public Call<Subtotal> subtotalCall;
    /** The prices fetched when the picker was opened without one (CheckoutPricesCallback). */
    public MerchantCheckoutPricesAndAvailability pricesAndAvailability;

    /** Asks for the subtotal of a new count; a quantity change that fails rolls the count back. */
    public void requestSubtotal(long checkoutPriceId, Integer pdpQuantity, Integer pickerBottleCount) {
        subtotalStatus.postValue(DownloadState.RUNNING);
        subtotalCall = ApiClient.getInstance().getApi().subtotal(checkoutPriceId, pdpQuantity, pickerBottleCount, shippingCountry, shippingState);
        subtotalCall.enqueue(new SubtotalCallback(this));
    }
}
