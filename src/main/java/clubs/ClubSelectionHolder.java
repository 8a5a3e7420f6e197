/*
 * Keeps the host callback, club and subscription info for the click handler attached at
 * construction. It binds no text or data to the row itself.
 */
package clubs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.market.ClubOptionHost;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;

import market.callbacks.ClickHandler;

/** "See your new selection": opens the next box's preview. */
public class ClubSelectionHolder extends RecyclerView.ViewHolder {
    public final ClubOptionHost.Callback callback;
    public final IxdaTix ixdaTix;
    public final IxdaTixSubscriptionInfo subscriptionInfo;

    public ClubSelectionHolder(View itemView, ClubOptionHost.Callback callback, IxdaTix ixdaTix, IxdaTixSubscriptionInfo subscriptionInfo) {
        super(itemView);
        this.callback = callback;
        this.ixdaTix = ixdaTix;
        this.subscriptionInfo = subscriptionInfo;
        // The handler is given this holder, so it can reach the callback and club data through
        // these public fields.
        itemView.setOnClickListener(new ClickHandler(this));
    }
}
