/*
 * Sets the given address text on the row once, at construction. It keeps the context, club and
 * subscription info in public fields for the click handler, which is built with this holder.
 */
package clubs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;

import market.callbacks.ClickHandler;

/** The delivery address (its lines as the address format orders them); tapping it opens the address form. */
public class ClubPaymentHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final IxdaTix ixdaTix;
    public final IxdaTixSubscriptionInfo subscriptionInfo;

    public ClubPaymentHolder(View itemView, IxdaTix ixdaTix, IxdaTixSubscriptionInfo subscriptionInfo, String addressText) {
        super(itemView);
        this.context = itemView.getContext();
        this.ixdaTix = ixdaTix;
        // The next line casts the item view to TextView, which it must be. Nothing here refreshes
        // the text if the address changes.
        this.subscriptionInfo = subscriptionInfo;
        ((TextView) itemView).setText(addressText);
        itemView.setOnClickListener(new ClickHandler(this));
    }
}
