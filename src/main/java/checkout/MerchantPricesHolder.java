/*
 * Splits the merchants in a checkout availability response into an active list and a list of all
 * others, counting the active ones. A new holder starts with both lists empty and a zero count,
 * and setAvailability replaces this state on each call.
 */
package checkout;

import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;

import java.util.ArrayList;
import java.util.List;

public class MerchantPricesHolder {
    public ArrayList<MerchantWithCheckoutPrices> activeMerchants;
    public ArrayList<MerchantWithCheckoutPrices> otherMerchants;
    public int activeCount;

    public MerchantPricesHolder() {
        activeMerchants = new ArrayList<MerchantWithCheckoutPrices>();
        otherMerchants = new ArrayList<MerchantWithCheckoutPrices>();
        activeCount = 0;
    }

    public void setAvailability(MerchantCheckoutPricesAndAvailability availability) {
        this.activeCount = 0;
        final List<MerchantWithCheckoutPrices> combinedPrices = availability.merchants_with_prices;
        if (combinedPrices != null) {
            // Fresh lists are created rather than cleared, so lists handed out after an earlier
            // call keep their old contents.
            this.activeMerchants = new ArrayList<MerchantWithCheckoutPrices>();
            this.otherMerchants = new ArrayList<MerchantWithCheckoutPrices>();
            // Entries without a merchant, or whose merchant has no country, are left out of both
            // lists. So the two list sizes together can be smaller than the input.
            for (MerchantWithCheckoutPrices combined : combinedPrices) {
                Merchant merchant = combined.merchant;
                if (merchant != null && merchant.getCountry() != null) {
                    final int status = combined.merchant.getStatus();
                    // status 3 counts as active
                    if (status == 3) {
                        this.activeMerchants.add(combined);
                        this.activeCount++;
                    } else {
                        this.otherMerchants.add(combined);
                    }
                }
            }
        }
    }

}
