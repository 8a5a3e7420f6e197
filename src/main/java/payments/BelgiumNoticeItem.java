package payments;

import com.soltator.checkout.R;

/**
 * A payment method paid on the payer's confirm page.
 */
public class BelgiumNoticeItem extends AddressOption {
    public BelgiumNoticeItem() {
        super(R.string.payment_bancontact);
    }
}
