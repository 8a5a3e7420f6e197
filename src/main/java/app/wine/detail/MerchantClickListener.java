/*
 * Forwards a tap on a merchant entry to the presenter's openMerchant, with the merchant captured
 * at construction.
 */
package app.wine.detail;

import android.view.View;

import com.soltator.restmanager.vivinomodels.MerchantBackend;

public final class MerchantClickListener implements View.OnClickListener {
    public final VintageDetailPresenter owner;
    public final MerchantBackend merchant;
    public final int actionType;

    @Override
    public final void onClick(final View view) {
        // Every actionType, listed or not, reaches the same call.
        switch (this.actionType) {
            case 0:
            default: {
                owner.openMerchant(this.merchant);
            }
        }
    }

    public MerchantClickListener(final VintageDetailPresenter owner, final MerchantBackend merchant, final int n) {
        this.actionType = n;
        this.owner = owner;
        this.merchant = merchant;
    }
}
