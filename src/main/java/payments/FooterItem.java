package payments;

import com.soltator.checkout.R;

/**
 * A payment method paid on the payer's confirm page.
 */
public class FooterItem extends AddressOption {
    public FooterItem() {
        super(R.string.payment_pay_by_bank);
    }
}
