/*
 * Receives the result of the user-settings update sent when the age check is confirmed. The
 * constructor and both handlers are empty, so neither success nor failure changes anything.
 */
package app.checkout.dispatch;

import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.restmanager.vivinomodels.UserBackend;

public class UserBackendCallback implements retrofit2.Callback<UserBackend> {
    public UserBackendCallback(OrderSummaryBaseActivity activity) {
    }

    @Override
    public void onFailure(retrofit2.Call<UserBackend> call, Throwable th) {
    }

    @Override
    public void onResponse(retrofit2.Call<UserBackend> call, retrofit2.Response<UserBackend> response) {
    }
}
