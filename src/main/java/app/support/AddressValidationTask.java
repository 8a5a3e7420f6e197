package app.support;

import android.app.Activity;

import com.soltator.restmanager.vivinomodels.CartBackend;

/**
 * Moves a cart to an address picked in the address finder (country, state code, zip) on the
 * calling thread, then tells the listener on the main thread.
 */
public class AddressValidationTask implements Runnable {
    public final CartBackend cart;
    public final String country;
    public final String state;
    public final String zip;
    public final Activity activity;
    public final AddressResultHolder.AddressFinderCallback listener;

    public AddressValidationTask(CartBackend cart, String country, String state, String zip, Activity activity, AddressResultHolder.AddressFinderCallback listener) {
        this.cart = cart;
        this.country = country;
        this.state = state;
        this.zip = zip;
        this.activity = activity;
        this.listener = listener;
    }

    @Override public void run() {
        String error = AddressLookupRunnable.moveCart(cart, country, state, zip, null);
        AddressResultHolder.mainHandler.post(new TaskRunnable(error == null, listener, "update cart failed", error));
    }
}
