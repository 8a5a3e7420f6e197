// Stand-in for Google Pay (a billing service, not served): the wallet is never available and no request is paid.
package checkout;

import android.app.Activity;
import android.widget.Toast;

import com.soltator.checkout.R;

import java.util.Currency;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google Pay for the checkout screens: whether it can be offered, and the payment request for a
 * total. Google Pay's services are not part of this build: availability always answers no, and a
 * request only says that the wallet is unavailable (nothing is paid).
 */
public final class GooglePayManager {
    public static final int REQUEST_CODE = 4456;

    private static final GooglePayManager instance = new GooglePayManager();

    public interface Callback {
        void onSuccess();

        void onFailure();
    }

    private GooglePayManager() {
    }

    public static GooglePayManager getInstance() {
        return instance;
    }

    public void checkAvailability(Activity activity, Callback callback) {
        callback.onFailure();
    }

    /** A card payment request (tokenized for the card processor's publishable key) for the total. */
    public static JSONObject createPaymentRequest(Object totalPrice, Currency currency, String merchantName, String publishableKey) throws JSONException {
        JSONObject tokenization = new JSONObject()
                .put("type", "PAYMENT_GATEWAY")
                .put("parameters", new JSONObject().put("gateway", "stripe").put("stripe:publishableKey", publishableKey));
        JSONObject card = new JSONObject()
                .put("type", "CARD")
                .put("parameters", new JSONObject().put("allowedAuthMethods", new JSONArray().put("PAN_ONLY").put("CRYPTOGRAM_3DS")))
                .put("tokenizationSpecification", tokenization);
        return new JSONObject()
                .put("apiVersion", 2)
                .put("apiVersionMinor", 0)
                .put("allowedPaymentMethods", new JSONArray().put(card))
                .put("transactionInfo", new JSONObject()
                        .put("totalPriceStatus", "FINAL")
                        .put("totalPrice", String.valueOf(totalPrice))
                        .put("currencyCode", currency != null ? currency.getCurrencyCode() : null))
                .put("merchantInfo", new JSONObject().put("merchantName", merchantName))
                .put("shippingAddressRequired", true);
    }

    public static void requestPayment(Activity activity, JSONObject request) {
        Toast.makeText(activity, R.string.google_wallet_unavailable, Toast.LENGTH_LONG).show();
    }
}
