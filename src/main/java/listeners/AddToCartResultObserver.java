/*
 * Reacts to the cart posted after an add-to-cart request. A non-null cart is saved and announced
 * with its item count, and the request body's wine, price and bottle count are tracked and posted
 * with the cart id. With an activity, a shipping locations request is made for the cart's merchant
 * and country, and its result goes to a ShippingLocationsObserver. Without an activity, the picker
 * is closed here.
 */
package listeners;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.ui.listeners.ShippingLocationsObserver;

import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.jsonModels.address.ValidShippingLocations;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.retrofit.ApiClient;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.support.AddressResultHolder;

import com.soltator.CoreApplication;

import events.AddToCartEvent;
import events.CartUpdatedEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The cart the server returned after adding a wine: it is stored, its item count announced, the
 * purchase intent tracked, and the picker closes (the success path of CartUpdateJob). With a
 * screen to start it from, the upselling screen opens once the shop's shipping countries are
 * known (ShippingLocationsObserver, which also closes the picker).
 */
public class AddToCartResultObserver implements Observer<CartBackend> {
    public final DialogFragment dialogFragment;
    public final QuantityPickerBottomSheetDialogFragment.AddToCartArgs args;
    public final AppCompatActivity activity;
    public final PostCartBody postCartBody;

    public AddToCartResultObserver(DialogFragment dialogFragment, QuantityPickerBottomSheetDialogFragment.AddToCartArgs args,
            AppCompatActivity activity, PostCartBody postCartBody) {
        this.dialogFragment = dialogFragment;
        this.args = args;
        this.activity = activity;
        this.postCartBody = postCartBody;
    }

    @Override
    public void onChanged(CartBackend cart) {
        // A null cart does nothing: nothing is saved, posted or tracked, and the picker stays
        // open.
        if (cart == null) {
            return;
        }
        // The item count is read only after this cart is saved.
        AddressResultHolder.saveCart(cart);
        EventBus.getDefault().post(new CartUpdatedEvent(AddressResultHolder.itemCount()));
        // Tracking uses the values that were sent in the request body, not fields of the returned
        // cart; only the cart id comes from the server.
        CoreApplication.instance.trackAddToCart(postCartBody.seen_vintage_id, postCartBody.bottle_count, postCartBody.price_id);
        EventBus.getDefault().post(new AddToCartEvent(postCartBody.seen_vintage_id, postCartBody.price_id, postCartBody.bottle_count, cart.id));
        if (activity != null) {
            // A fresh LiveData is made for each cart and observed with the activity as lifecycle
            // owner, so the observer is removed once that activity is destroyed.
            final MutableLiveData<ValidShippingLocations> locations = new MutableLiveData<>();
            locations.observe(activity, new ShippingLocationsObserver(cart, null,
                    QuantityPickerBottomSheetDialogFragment.createUpsellingIntent(activity, cart, args), activity, dialogFragment));
            // The request runs asynchronously. The observer is fed on every outcome: an error
            // status gives a null body, and a network failure posts null explicitly.
            ApiClient.getInstance().getService().getValidShippingLocations(cart.merchant_id, cart.shipping_country).enqueue(new Callback<ValidShippingLocations>() {
                @Override
                public void onResponse(Call<ValidShippingLocations> call, Response<ValidShippingLocations> response) {
                    locations.postValue(response.body());
                }

                @Override
                public void onFailure(Call<ValidShippingLocations> call, Throwable t) {
                    locations.postValue(null);
                }
            });
        } else if (dialogFragment != null && dialogFragment.isAdded()) {
            // The isAdded check skips a picker that is already gone. Allowing state loss avoids an
            // exception if the host's state has already been saved.
            dialogFragment.dismissAllowingStateLoss();
        }
    }
}
