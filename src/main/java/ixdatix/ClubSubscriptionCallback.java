/*
 * Works out whether the user is subscribed to one club from the subscription list and posts the
 * answer to the view model's subscribedLiveData.
 */
package ixdatix;

import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.IxdaTixSubscription;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClubSubscriptionCallback implements Callback<List<IxdaTixSubscription>> {
    public final IxdaTixViewModel viewModel;
    public final long clubId;

    public ClubSubscriptionCallback(IxdaTixViewModel viewModel, long clubId) {
        this.viewModel = viewModel;
        this.clubId = clubId;
    }

    @Override
    public void onResponse(Call<List<IxdaTixSubscription>> call, Response<List<IxdaTixSubscription>> response) {
        if (response.isSuccessful()) {
            final List<IxdaTixSubscription> subscriptions = response.body();
            // Only the first subscription is inspected: it must exist, belong to clubId and have a
            // status other than INACTIVE. An empty list or a first entry for another club both
            // give false.
            final boolean subscribed =
                    !subscriptions.isEmpty() &&
                    subscriptions.get(0).ixdaTixId == clubId &&
                    !SubscriptionStatus.INACTIVE.equals(subscriptions.get(0).status);
            this.viewModel.subscribedLiveData.postValue(subscribed);
        }
    }

    /**
     * A failed call posts nothing, leaving subscribedLiveData at its previous value.
     */
    @Override
    public void onFailure(Call<List<IxdaTixSubscription>> call, Throwable t2) {
    }

}
