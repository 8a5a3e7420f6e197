package payments;

import com.soltator.checkout.R;
import com.stripe.android.model.Card;

/**
 * Paying by card: ready once the billing screen has returned a purchase order for the card.
 */
public class CardFactory extends AddressOption {
    public static final String TYPE = "card";

    public CardFactory() {
        super(R.string.credit_card);
    }

    /** A card from the entered number and an expiry "MM/YY"; parts that do not parse stay unset. */
    public static Card createCard(String number, String expiry, String cvc) {
        Integer month = null;
        Integer year = null;
        if (expiry != null) {
            String[] parts = expiry.split("/");
            try {
                month = Integer.parseInt(parts[0].trim());
                year = Integer.parseInt(parts[1].trim());
            } catch (RuntimeException ignored) {
                // the expiry stays incomplete; the card then fails validation
            }
        }
        return new Card.Builder(number, month, year, cvc).build();
    }
}
