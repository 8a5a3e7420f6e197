/*
 * Maps a Stripe card brand, or its display name, to a payment drawable resolved against the
 * application context. getBrandIconByName finds the brand by name and then defers to getBrandIcon,
 * which picks the drawable.
 */
package checkout;

import android.graphics.drawable.Drawable;

import com.stripe.android.model.CardBrand;
import com.soltator.CoreApplication;
import com.soltator.checkout.R;

import androidx.appcompat.content.res.AppCompatResources;

public class CardBrandIcons {

    public static Drawable getBrandIcon(CardBrand cardBrand) {
        int icon = R.drawable.ic_payment_unknown_card;

        // Null and any brand not listed below both fall back to the unknown-card drawable.
        if (cardBrand == null) {
            icon = R.drawable.ic_payment_unknown_card;
        } else {
            switch (cardBrand) {
                case AmericanExpress:
                    icon = R.drawable.ic_payment_amex;
                    break;
                case Discover:
                    icon = R.drawable.ic_payment_discover;
                    break;
                case JCB:
                    icon = R.drawable.ic_payment_jcb;
                    break;
                case DinersClub:
                    icon = R.drawable.ic_payment_dinersclub;
                    break;
                case Visa:
                    icon = R.drawable.ic_payment_visa;
                    break;
                case MasterCard:
                    icon = R.drawable.ic_payment_mastercard;
                    break;
                case UnionPay:
                    icon = R.drawable.ic_payment_unionpay;
                    break;
                default:
                    icon = R.drawable.ic_payment_unknown_card;
            }
        }

        return AppCompatResources.getDrawable(CoreApplication.instance, icon);
    }

    public static Drawable getBrandIconByName(String cardBrandName) {
        // The name is matched case-insensitively, so "visa" and "VISA" find the same brand. Unlike
        // getBrandIcon, no match, including a null name, returns null rather than the unknown-card
        // icon.
        for (CardBrand cardBrand : CardBrand.values()) {
            if (cardBrand.getDisplayName().equalsIgnoreCase(cardBrandName)) {
                return getBrandIcon(cardBrand);
            }
        }
        return null;
    }

}
