package app.checkout.dispatch;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import app.support.AppLog;
import app.support.Result;

import com.soltator.checkout.R;
import com.soltator.checkout.activities.AddressFinderActivity;

import java.util.Map;

/**
 * The prefill read for an address picked in the address finder: its values go back to the form;
 * an error is shown and the finder stays open.
 */
public final class ShippingObserver implements Observer<Result<Map<String, String>>> {
    public final AddressFinderActivity activity;
    public final int kind;

    public ShippingObserver(AddressFinderActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override public void onChanged(Result<Map<String, String>> result) {
        activity.hideLoading();
        if (result instanceof Result.Success) {
            Map<String, String> values = ((Result.Success<Map<String, String>>) result).value;
            if (values != null) {
                AddressFinderActivity.showAddress(activity, values);
            }
        } else if (result instanceof Result.Error) {
            String message = ((Result.Error<Map<String, String>>) result).message;
            AppLog.show(activity, TextUtils.isEmpty(message) ? activity.getString(R.string.oops_error) : message);
        }
    }
}
