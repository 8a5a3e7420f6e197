package clubs;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.views.MixedCaseBottlesView;

/** The delivered or shipped box's bottles, shown once its order is read. */
public class ClubBoxHolder extends RecyclerView.ViewHolder {
    public final IxdaTixSubscriptionInfo subscriptionInfo;
    public final MixedCase mixedCase = new MixedCase();
    public MixedCaseBottlesView.BottleQuantity bottleQuantity = MixedCaseBottlesView.BottleQuantity.SIX;
    public boolean loaded;
    public String purchaseOrderId;

    public ClubBoxHolder(View itemView, IxdaTixSubscriptionInfo subscriptionInfo) {
        super(itemView);
        this.subscriptionInfo = subscriptionInfo;
    }

    /** The shipped box can be followed: tapping it opens the carrier's tracking page. */
    public void setTrackingUrl(String trackingUrl) {
        itemView.setOnClickListener(view -> view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(trackingUrl))));
    }

    public void update() {
        itemView.setVisibility(loaded ? View.VISIBLE : View.GONE);
        ((MixedCaseBottlesView) itemView).bind(mixedCase, bottleQuantity);
    }
}
