/*
 * startPayment adds each complete item of the activity's mixed case to a cart with blocking calls,
 * so it must run off the main thread. It keeps the last returned cart only while every response
 * succeeds and belongs to the given merchant; any other response or an IOException discards it.
 * With a cart kept, it opens the order summary for that cart's id and payment method, and in both
 * outcomes it then ends the activity's loading through LoadCallback.
 */
package purchase;

import android.content.Intent;
import android.util.Log;

import com.soltator.checkout.PaymentMethod;
import com.soltator.checkout.activities.OrderSummaryIntermediateActivity;
import com.soltator.marketsection.activities.MixedCaseActivity;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.ApiClient;

import java.io.IOException;

import app.support.AddressResultHolder;
import retrofit2.Response;

/**
 * Buys a mixed case: its wines go into the merchant's cart (blocking calls, off the main thread),
 * then the order summary opens for that cart with the chosen payment. The screen's wait ends either way.
 */
public final class PaymentLauncher {
    private PaymentLauncher() {
    }

    public static void startPayment(MixedCaseActivity activity, long merchantId, PaymentMethod method) {
        CartBackend cart = null;
        try {
            for (MixedContent content : activity.mixedCase.contents) {
                // Items lacking an item, vintage or price are skipped without a request, and the
                // cart kept so far stays.
                if (content.item == null || content.item.vintage == null || content.item.price == null) {
                    continue;
                }
                PostCartBody body = new PostCartBody(content.item.price.id, "Mixed case", content.item.vintage.getId(), content.quantity);
                // execute blocks the calling thread until the response arrives or fails.
                Response<CartBackend> response = ApiClient.getInstance().getService().addItemToCart(body, "mixed_case", activity.source, null, null).execute();
                // For a three-wine case whose second response names another merchant, the loop
                // stops at the second item and no summary opens.
                if (response.isSuccessful() && response.body() != null && response.body().merchant_id == merchantId) {
                    cart = response.body();
                    AddressResultHolder.updateCart(cart);
                } else {
                    // Cleared so an earlier item's cart cannot open a summary after a later
                    // failure.
                    cart = null;
                    break;
                }
            }
        } catch (IOException e) {
            Log.e("PaymentLauncher", "IOException", e);
            cart = null;
        }
        if (cart != null) {
            Intent intent = new Intent(activity, OrderSummaryIntermediateActivity.class);
            // Cast so the extra is stored as a long whatever type the id has.
            intent.putExtra("ARG_SHOPPING_CART_ID", (long) cart.id);
            intent.putExtra("payment_method", method);
            activity.startActivity(intent);
        }
        new MixedCaseActivity.LoadCallback(activity).onLoaded();
    }
}
