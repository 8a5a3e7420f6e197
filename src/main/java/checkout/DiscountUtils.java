/*
 * Reports whether any backend price is discounted by more than five percent, with the percentage
 * rounded to a whole number; null lists and prices without a positive from-price count as no
 * discount. Example: from-price 100 and amount 94 give 6 and true, while amount 94.6 gives 5.4,
 * rounds to 5 and returns false.
 */
package checkout;

import com.soltator.databasemanager.othermodels.CheckoutPrice;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import java.util.List;

public class DiscountUtils {
    public static boolean hasSignificantDiscount(List<CheckoutPriceBackend> prices) {
        if (prices != null) {
            for (CheckoutPriceBackend price : prices) {
                if (price.discount_from_price != null && price.discount_from_price > 0) {
                    int discountPercent =
                            Math.round((price.discount_from_price - price.amount) / price.discount_from_price * 100);
                    if (discountPercent > 5) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
