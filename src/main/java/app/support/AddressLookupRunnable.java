package app.support;

import android.app.Activity;

import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.ApiClient;

import java.io.IOException;

import retrofit2.Response;

/**
 * Moves a cart to a new shipping state and zip (and country, when given) on the calling thread,
 * then reports on the main thread: the result, or the error text.
 */
public class AddressLookupRunnable implements Runnable {
    public final String country;
    public final CartBackend cart;
    public final Activity activity;
    public final AddressResultHolder.UpdateCallback callback;
    public final String carrierServiceId;
    public final String state;
    public final String zip;

    public AddressLookupRunnable(String country, CartBackend cart, Activity activity, AddressResultHolder.UpdateCallback callback, String carrierServiceId, String state, String zip) {
        this.country = country;
        this.cart = cart;
        this.activity = activity;
        this.callback = callback;
        this.carrierServiceId = carrierServiceId;
        this.state = state;
        this.zip = zip;
    }

    @Override public void run() {
        String error = moveCart(cart, country != null ? country : cart.shipping_country, state, zip, carrierServiceId);
        final String result = error == null ? "updated" : null;
        final String message = error;
        AddressResultHolder.mainHandler.post(new Runnable() {
            @Override public void run() {
                callback.onAddressUpdated(result, message);
            }
        });
    }

    /** Sends the cart's new destination and stores the answer; returns the error text, or null. */
    static String moveCart(CartBackend cart, String country, String state, String zip, String carrierServiceId) {
        PutCartBody body = new PutCartBody(cart.coupon_discount != null ? cart.coupon_discount.code : null,
                country, state, cart.ice_pack, zip, carrierServiceId, null);
        try {
            Response<CartBackend> response = ApiClient.getInstance().getService().updateCart(cart.id, body).execute();
            if (response.isSuccessful() && response.body() != null) {
                AddressResultHolder.saveCart(response.body());
                return null;
            }
            return AddressResultHolder.errorText(response);
        } catch (IOException e) {
            return e.getMessage();
        }
    }
}
