package app.checkout.dispatch;

import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.restmanager.vivinomodels.UserBackend;

/**
 * Neither a response nor a failure changes any state here.
 */
public class UserBackendCallback implements qw.d_2<UserBackend> {
    public UserBackendCallback(OrderSummaryBaseActivity activity) {
    }

    @Override
    public void a(qw.b_2<UserBackend> call, Throwable th) {
    }

    @Override
    public void b(qw.b_2<UserBackend> call, qw.y_2<UserBackend> response) {
    }
}
