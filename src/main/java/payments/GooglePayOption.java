package payments;

import com.soltator.checkout.R;

/**
 * Paying with Google Pay; offered only after the wallet answered that it is available.
 */
public class GooglePayOption extends AddressOption {
    public static final String TAG = "GooglePayOption";

    public GooglePayOption() {
        super(R.string.google_pay);
    }
}
