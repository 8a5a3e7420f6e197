package app.checkout.dispatch;

import android.content.Intent;

import app.checkout.TermsLinkHelper;

import com.soltator.checkout.activities.BillingAddressActivity;
import com.soltator.checkout.activities.IxdaTixOrderSummaryActivity;

/**
 * Terms accepted on the club's review screen: the billing screen opens for the card and billing
 * address (the result comes back under request code 1004).
 */
public final class KeywordComparators implements TermsLinkHelper.Listener {
    public final IxdaTixOrderSummaryActivity activity;
    public final int kind;

    public KeywordComparators(IxdaTixOrderSummaryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override public void onSuccess() {
        activity.addressData.selectedOption = activity.paymentMethodsAdapter.getSelected();
        Intent intent = new Intent(activity, BillingAddressActivity.class);
        intent.putExtra("countryCode", activity.getCountryCode());
        intent.putExtra("CurrencyCode", activity.getCurrencyCode());
        intent.putExtra("ARG_ADDRESS_INTENT_DATA", activity.addressData);
        intent.putExtra("ARG_LAUNCHED_FROM", "Price and payment");
        activity.startActivityForResult(intent, 1004);
    }
}
