package app.support;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;

import java.util.Map;

/**
 * What the vintage comparison on a wine page needs from the screen hosting it.
 */
public final class VintageDetailHost {

    private VintageDetailHost() {
    }

    /** Implemented by the wine page: the vintage shown, the one picked, and merchant prices by vintage id. */
    public interface VintageIdProvider {
        long getCurrentVintageId();

        Long getSelectedVintageId();

        Map<Long, MerchantCheckoutPricesAndAvailability> getMerchantPrices();
    }

    /** One vintage row of the comparison. */
    public static class VintageViewHolder extends RecyclerView.ViewHolder {
        public VintageViewHolder(View itemView) {
            super(itemView);
        }
    }
}
