/*
 * Keeps a row's mixed case and bottle quantity, which callers fill in and then show through
 * update. The row stays hidden until loaded is set. A ClickHandler built with this holder handles
 * taps.
 */
package clubs;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.views.MixedCaseBottlesView;

import market.callbacks.ClickHandler;

/** The last box's bottles (filled once its order is read); tapping it offers the other tiers. */
public class ClubManagementHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final MixedCase mixedCase = new MixedCase();
    /**
     * Starts at six bottles. update passes whatever value is set here to the bottles view.
     */
    public MixedCaseBottlesView.BottleQuantity bottleQuantity = MixedCaseBottlesView.BottleQuantity.SIX;
    public boolean loaded;

    public ClubManagementHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        itemView.setOnClickListener(new ClickHandler(this));
    }

    /**
     * While loaded is false the row is GONE and takes no space, but the case is still bound. The
     * item view must be a MixedCaseBottlesView or the cast throws.
     */
    public void update() {
        itemView.setVisibility(loaded ? View.VISIBLE : View.GONE);
        ((MixedCaseBottlesView) itemView).bind(mixedCase, bottleQuantity);
    }
}
