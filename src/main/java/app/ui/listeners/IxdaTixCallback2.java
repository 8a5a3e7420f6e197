/*
 * Handles the reply that lists the user's IxdaTix subscriptions for the profile screen. A
 * successful reply first stores in preferences whether IxdaTixOptionIndex reports a subscription.
 * It then looks for an entry that matches the club given at construction. On a match it requests
 * that subscription's details and leaves the rest to IxdaTixInfoCallback; otherwise it sets the
 * club on the fragment and refreshes the header itself. Failures and unsuccessful replies change
 * nothing.
 */
package app.ui.listeners;

import ixdatix.IxdaTixOptionIndex;

import com.soltator.CoreApplication;
import com.soltator.fragments.ProfileFragment;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscription;
import com.soltator.retrofit.ApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IxdaTixCallback2 implements Callback<List<IxdaTixSubscription>> {
    public final ProfileFragment fragment;
    public final IxdaTix club;

    @Override
    public void onFailure(Call<List<IxdaTixSubscription>> call, Throwable th) {
    }

    public IxdaTixCallback2(ProfileFragment profileFragment, IxdaTix ixdaTix) {
        this.fragment = profileFragment;
        this.club = ixdaTix;
    }

    @Override
    public void onResponse(Call<List<IxdaTixSubscription>> call, Response<List<IxdaTixSubscription>> response) {
        // A reply that arrives after the fragment has left its activity is ignored entirely,
        // including the preference write.
        if (this.fragment.isAdded()) {
            if (response.isSuccessful()) {
                List<IxdaTixSubscription> list = response.body();
                int i = 0;
                // The flag is computed from the whole reply before the search below, so it is
                // written even when no entry matches this club.
                CoreApplication.instance.getPreferences().edit().putBoolean("WINE_CLUB_SUBSCRIBED", IxdaTixOptionIndex.isSubscribed(list)).apply();
                if (list != null && !list.isEmpty()) {
                    while (i < list.size()) {
                        // Entries are matched on club id and the first match wins; the details
                        // request uses that entry's club id and subscription id.
                        if (this.club.id == list.get(i).ixdaTixId) {
                            boolean initFlag = ProfileFragment.sBottomSheetShown;
                            ApiClient.getInstance().getService().getSubscriptionInfo(list.get(i).ixdaTixId, list.get(i).id).enqueue(new IxdaTixInfoCallback(this.fragment, this.club));
                            // Return here so the header refresh is left to IxdaTixInfoCallback.
                            return;
                        }
                        i++;
                    }
                }
                // No subscription to this club: show the club without subscription details
                this.fragment.ixdaTix = this.club;
                this.fragment.refreshHeader();
            }
        }
    }
}
