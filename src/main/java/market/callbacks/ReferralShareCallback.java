package market.callbacks;

import com.soltator.marketsection.activities.ReferralCodeActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives the outcome of the share request enqueued when the referral link is shared. A response
 * or a failure leaves all state unchanged.
 */
public class ReferralShareCallback implements Callback<Void> {
    public ReferralShareCallback(final ReferralCodeActivity activity) {

    }

    @Override
    public void onResponse(final Call<Void> call, final Response<Void> response) {
    }

    @Override
    public void onFailure(final Call<Void> call, final Throwable t) {
    }
}
