/*
 * At construction, sets the row's text by formatting wine_club_subscription_status with the club
 * name and the status's tracking name. It also attaches a click handler built with this holder,
 * which keeps the context, club and subscription info in public fields.
 */
package clubs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.marketsection.R;

import market.callbacks.ClickHandler;

/** The subscription's status; tapping it opens the payment form. */
public class ClubSubscriptionViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final IxdaTix ixdaTix;
    public final IxdaTixSubscriptionInfo subscriptionInfo;

    public ClubSubscriptionViewHolder(View itemView, IxdaTix ixdaTix, IxdaTixSubscriptionInfo subscriptionInfo) {
        super(itemView);
        this.context = itemView.getContext();
        this.ixdaTix = ixdaTix;
        // The status may be null. The text below then uses an empty string in its place, so
        // formatting still succeeds. The item view must be a TextView.
        this.subscriptionInfo = subscriptionInfo;
        ((TextView) itemView).setText(context.getString(R.string.wine_club_subscription_status, ixdaTix.name,
                subscriptionInfo.status != null ? subscriptionInfo.status.getTrackingName() : ""));
        itemView.setOnClickListener(new ClickHandler(this));
    }
}
