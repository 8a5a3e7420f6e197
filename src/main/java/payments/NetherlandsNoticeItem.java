package payments;

import com.soltator.checkout.R;

/**
 * A payment method paid on the payer's confirm page.
 */
public class NetherlandsNoticeItem extends AddressOption {
    public NetherlandsNoticeItem() {
        super(R.string.payment_ideal);
    }
}
