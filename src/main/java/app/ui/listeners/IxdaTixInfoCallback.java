package app.ui.listeners;

import com.soltator.fragments.ProfileFragment;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;

import qw.b_2;
import qw.d_2;
import qw.y_2;

/**
 * Second step after IxdaTixCallback2: stores the subscription details for the club and refreshes
 * the profile header.
 */
public class IxdaTixInfoCallback implements d_2<IxdaTixSubscriptionInfo> {
    public final ProfileFragment fragment;
    public final IxdaTix club;

    @Override
    public void a(b_2<IxdaTixSubscriptionInfo> call, Throwable th) {
    }

    public IxdaTixInfoCallback(ProfileFragment profileFragment, IxdaTix ixdaTix) {
        this.fragment = profileFragment;
        this.club = ixdaTix;
    }

    @Override
    public void b(b_2<IxdaTixSubscriptionInfo> call, y_2<IxdaTixSubscriptionInfo> response) {
        if (this.fragment.isAdded()) {
            // The club is set even when the reply is unsuccessful, so the header still shows it,
            // just without subscription details.
            this.fragment.ixdaTix = this.club;
            if (response.a()) {
                this.fragment.clubSubscription = response.b;
            }
            this.fragment.refreshHeader();
        }
    }
}
