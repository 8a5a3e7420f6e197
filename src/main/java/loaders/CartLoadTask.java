package loaders;

import android.app.Activity;
import android.content.Intent;

import app.support.AddressResultHolder;
import app.support.AppLog;

import com.soltator.checkout.R;
import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.ApiClient;

import retrofit2.Response;

/**
 * Reads a cart on the calling (background) thread; the review screen then opens for it in place
 * of the loading screen, or the loading screen closes with an error.
 */
public class CartLoadTask implements Runnable {
    public final Activity activity;
    public final long cartId;

    public CartLoadTask(Activity activity, long cartId) {
        this.activity = activity;
        this.cartId = cartId;
    }

    @Override public void run() {
        CartBackend cart = null;
        try {
            Response<CartBackend> response = ApiClient.getInstance().getService().getCart(cartId).execute();
            cart = response.isSuccessful() ? response.body() : null;
        } catch (Exception e) {
            // reported below as a failed load
        }
        final CartBackend loaded = cart;
        activity.runOnUiThread(new Runnable() {
            @Override public void run() {
                if (loaded == null) {
                    AppLog.show(activity, R.string.oops_error);
                } else {
                    AddressResultHolder.saveCart(loaded);
                    Intent intent = new Intent(activity, OrderSummaryActivity.class);
                    intent.putExtra("ARG_SHOPPING_CART_ID", loaded.id);
                    activity.startActivity(intent);
                }
                activity.finish();
            }
        });
    }
}
