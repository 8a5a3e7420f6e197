/*
 * Completes the header update once a matching subscription is known. The club is set on the
 * fragment whatever the reply, details are stored only from a successful reply, and the header is
 * refreshed in both cases.
 */
package app.ui.listeners;

import com.soltator.fragments.ProfileFragment;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Second step after IxdaTixCallback2: stores the subscription details for the club and refreshes
 * the profile header.
 */
public class IxdaTixInfoCallback implements Callback<IxdaTixSubscriptionInfo> {
    public final ProfileFragment fragment;
    public final IxdaTix club;

    @Override
    public void onFailure(Call<IxdaTixSubscriptionInfo> call, Throwable th) {
    }

    public IxdaTixInfoCallback(ProfileFragment profileFragment, IxdaTix ixdaTix) {
        this.fragment = profileFragment;
        this.club = ixdaTix;
    }

    @Override
    public void onResponse(Call<IxdaTixSubscriptionInfo> call, Response<IxdaTixSubscriptionInfo> response) {
        if (this.fragment.isAdded()) {
            // The club is set before the success check, so an unsuccessful reply still shows the
            // club, with clubSubscription left as it was.
            this.fragment.ixdaTix = this.club;
            if (response.isSuccessful()) {
                this.fragment.clubSubscription = response.body();
            }
            this.fragment.refreshHeader();
        }
    }
}
