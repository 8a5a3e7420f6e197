package app.checkout.dispatch;

import android.text.TextUtils;

import app.support.AddressResultHolder;
import app.support.AppLog;

import com.soltator.checkout.R;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;

/**
 * Waits for the cart to move to an address picked in the address finder. On success the finder
 * shows the address (payload) for the cart (address); a failure shows the server's message.
 */
public class AddressResultListener implements AddressResultHolder.AddressFinderCallback {
    public final AddressFinderActivity activity;
    public final CartBackend address;
    public final Object payload;

    public AddressResultListener(AddressFinderActivity activity, CartBackend address, Object payload) {
        this.activity = activity;
        this.address = address;
        this.payload = payload;
    }

    @Override public void onFailure(String from, String addressJson) {
        activity.hideLoading();
        AppLog.show(activity, TextUtils.isEmpty(addressJson) ? activity.getString(R.string.oops_error) : addressJson);
    }
}
