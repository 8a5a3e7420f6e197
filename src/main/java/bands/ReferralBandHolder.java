/*
 * Wraps the referral band row, keeping the row's context and setting one ClickHandler, built from
 * this holder, on the whole row so that a tap anywhere on it is handled.
 */
package bands;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import market.callbacks.ClickHandler;

/** The referral band: tapping it opens the refer-a-friend screen. */
public class ReferralBandHolder extends RecyclerView.ViewHolder {
    public final Context context;

    public ReferralBandHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        itemView.setOnClickListener(new ClickHandler(this));
    }
}
