/*
 * Receives the Status of a Google Play services credentials call and reports it to an optional
 * PasswordChangeListener. Success calls onSuccess, and an unresolvable failure is logged as a
 * warning and then calls onFailure. Failures that can be resolved are left to
 * ResolvingResultCallbacks, which uses the activity and request code given to the constructor.
 */
package app.support;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.common.api.ResolvingResultCallbacks;
import com.google.android.gms.common.api.Status;

import java.util.Objects;

import listeners.PasswordChangeListener;

public class CredentialsResultCallback extends ResolvingResultCallbacks<Status> {
    public final PasswordChangeListener callback;

    public CredentialsResultCallback(GoogleSignInHelper helper, Activity activity, int clientCallerRequestCode, PasswordChangeListener callback) {
        super(activity, clientCallerRequestCode);
        this.callback = callback;
    }

    @Override
    public void onSuccess(Status result) {
        Status status = (Status) result;
        int requestCode = GoogleSignInHelper.DEFAULT_REQUEST_CODE;
        Objects.toString(status);
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void onUnresolvableFailure(Status status) {
        int requestCode = GoogleSignInHelper.DEFAULT_REQUEST_CODE;
        Log.w("j2", "CredentialsApi onUnresolvableFailure: " + status);
        if (callback != null) callback.onFailure();
    }

}
