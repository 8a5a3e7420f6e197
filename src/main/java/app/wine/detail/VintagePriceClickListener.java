/*
 * Passes a tap on a price entry to the presenter's showPrice, with the vintage and its price data
 * captured at construction.
 */
package app.wine.detail;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;

public final class VintagePriceClickListener implements View.OnClickListener {
    public final VintageDetailPresenter owner;
    public final Vintage vintage;
    public final PriceAvailabilityBackend priceAvailability;
    public final int actionType;

    @Override
    public final void onClick(final View view) {
        // Case 0 and default share one branch, so any actionType shows the price.
        switch (this.actionType) {
            case 0:
            default: {
                owner.showPrice(this.vintage, this.priceAvailability);
            }
        }
    }

    public VintagePriceClickListener(final VintageDetailPresenter owner, final Vintage vintage, final PriceAvailabilityBackend priceAvailability, final int n) {
        this.actionType = n;
        this.owner = owner;
        this.vintage = vintage;
        this.priceAvailability = priceAvailability;
    }
}
