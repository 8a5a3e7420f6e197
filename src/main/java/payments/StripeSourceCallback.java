package payments;

import com.soltator.jsonModels.PurchaseOrderBody;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.model.Source;

import models.AddressFormState;

/**
 * The card processor's answer for a card: with a card source, the order (shipping and billing
 * from the entered addresses, paid with that source) goes to the callback.
 */
public class StripeSourceCallback implements ApiResultCallback<Source> {
    public final AddressFormState addressState;
    public final AddressOption.OrderCallback callback;

    public StripeSourceCallback(AddressFormState addressState, AddressOption.OrderCallback callback) {
        this.addressState = addressState;
        this.callback = callback;
    }

    @Override public void onSuccess(Source source) {
        PurchaseOrderBody body = new PurchaseOrderBody();
        body.shipping = new PurchaseOrderBody.AddressPart();
        body.shipping.address = addressState.shippingAddress;
        body.shipping.fullAddress = addressState.fullAddress;
        body.payment = new PurchaseOrderBody.AddressPart();
        body.payment.address = addressState.formValues;
        body.payment.fullAddress = addressState.fullAddress;
        body.payment_source_id = source.id;
        callback.onSuccess(body);
    }

    @Override public void onError(Exception e) {
        callback.onError();
    }
}
