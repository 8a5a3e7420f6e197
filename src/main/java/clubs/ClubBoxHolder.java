package clubs;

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

    public void update() {
        itemView.setVisibility(loaded ? View.VISIBLE : View.GONE);
        ((MixedCaseBottlesView) itemView).bind(mixedCase, bottleQuantity);
    }
}
