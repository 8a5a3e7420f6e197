/*
 * Click handler that opens the negative-signal screen for one card. It captures the signals
 * activity, the card model, three ids, a uuid and a band type when built. On each click it copies
 * them into the Intent as extras and launches the screen for a result.
 */
package market.callbacks;

import android.content.Intent;
import android.view.View;

import com.soltator.marketsection.activities.NegativeSignalActivity;
import com.soltator.marketsection.activities.SignalsActivity;

import signals.SignalsHelper;

public final class NegativeSignalClickListener implements View.OnClickListener {

    public final SignalsActivity activity;
    public final SignalsHelper.SuperCardModel superCardModel;
    public final long vintageId;
    public final long wineId;
    public final long priceId;
    public final String uuid;
    public final String bandType;

    public NegativeSignalClickListener(SignalsActivity activity, SignalsHelper.SuperCardModel superCardModel, long vintageId, long wineId, long priceId, String uuid, String bandType) {
        this.activity = activity;
        this.superCardModel = superCardModel;
        this.vintageId = vintageId;
        this.wineId = wineId;
        this.priceId = priceId;
        this.uuid = uuid;
        this.bandType = bandType;
    }

    @Override
    public final void onClick(View view) {
        // The receiving screen reads each extra by exactly these keys, so renaming one here breaks
        // its lookup.
        Intent negativeIntent = new Intent(activity, NegativeSignalActivity.class);
        negativeIntent.putExtra("super_card_model", superCardModel);
        negativeIntent.putExtra("VINTAGE_ID", vintageId);
        negativeIntent.putExtra("wine_id", wineId);
        negativeIntent.putExtra("price_id", priceId);
        negativeIntent.putExtra("UUID", uuid);
        negativeIntent.putExtra("BAND_TYPE", bandType);
        // Request code 9003 is what the signals activity's onActivityResult sees for this launch.
        activity.startActivityForResult(negativeIntent, 9003);
    }
}
