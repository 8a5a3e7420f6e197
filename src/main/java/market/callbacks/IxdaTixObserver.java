/*
 * Lifecycle observer for the club main screen whose kind decides what the emitted value is. With
 * kind 0, each non-null club is stored on the activity and its texts are filled. A null club
 * closes the screen and calls onClubUnavailable. Other kinds open subscription management for the
 * club id on true and close this screen.
 */
package market.callbacks;

import android.content.Intent;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.soltator.jsonModels.IxdaTix;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.IxdaTixMainActivity;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity;

import ixdatix.IxdaTixOptionIndex;

/**
 * Kind 0 observes the IxdaTix. Any other kind observes a Boolean that triggers subscription
 * management.
 */
public final class IxdaTixObserver implements Observer {
    public final IxdaTixMainActivity activity;
    public final int kind;

    public IxdaTixObserver(final IxdaTixMainActivity ixdaTixMainActivity, final int kind) {
        this.kind = kind;
        this.activity = ixdaTixMainActivity;
    }

    @Override
    public final void onChanged(Object value) {

        final IxdaTixMainActivity ixdaTixMainActivity;
        // The default label is written first, but Java still matches case 0 exactly; every other
        // kind goes to default.
        switch (this.kind) {
            default:
                ixdaTixMainActivity = this.activity;
                final Boolean b = (Boolean) value;
                // Unboxing a null Boolean here throws NullPointerException, so that source must
                // emit true or false; false does nothing.
                if (b) {
                    final Intent intent = new Intent(ixdaTixMainActivity.getBaseContext(), IxdaTixSubscriptionManagementActivity.class);
                    intent.putExtra("wine_club_id", ixdaTixMainActivity.ixdaTixId);
                    ixdaTixMainActivity.startActivity(intent);
                    // Finished after the new screen is started, so subscription management takes
                    // this screen's place.
                    ixdaTixMainActivity.supportFinishAfterTransition();
                    return;
                }
                break;
            case 0:
                ixdaTixMainActivity = this.activity;
                IxdaTix club = (IxdaTix) value;
                if (club != null) {
                    ixdaTixMainActivity.ixdaTix = club;
                    // The subscription line is formatted from a string resource with the club's
                    // data; headline and detail text are then filled from the same club.
                    IxdaTixOptionIndex.setClubText((TextView) ixdaTixMainActivity.binding.subscriptionText, R.string.six_bottles_every_six_weeks_skip_cancel, club);
                    IxdaTixOptionIndex.bindClubDetails(club, (TextView) ixdaTixMainActivity.binding.headlineText, (TextView) ixdaTixMainActivity.binding.detailText);
                    break;
                }
                // A null club means there is nothing to show: the screen finishes first, then
                // onClubUnavailable is called on the same activity.
                ixdaTixMainActivity.supportFinishAfterTransition();
                ixdaTixMainActivity.onClubUnavailable();
                break;
        }
    }
}
