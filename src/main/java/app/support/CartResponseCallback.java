/*
 * Handles the Retrofit reply to a cart request for a CartActions.CartItem listener. If an activity
 * is set, a successful response passes the returned cart to the listener and, when trackRemoval is
 * set, logs a cart-removal analytics event built from that cart. An unsuccessful response goes to
 * CartActions.handleError, and a network failure goes to CartActions.showError.
 */
package app.support;

import androidx.fragment.app.FragmentActivity;

import com.soltator.restmanager.vivinomodels.CartBackend;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import analytics.Analytics;

public class CartResponseCallback implements Callback<CartBackend> {
    public final CartActions.CartItem listener;
    public final FragmentActivity activity;
    public final boolean trackRemoval;

    public CartResponseCallback(FragmentActivity activity, CartActions.CartItem listener, boolean trackRemoval) {
        this.activity = activity;
        this.listener = listener;
        this.trackRemoval = trackRemoval;
    }

    @Override
    public void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
        if (activity != null) {
            if (response.isSuccessful()) {
                listener.onCartUpdated(response.body());
                if (trackRemoval) {
                    Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.CART_BUTTON_REMOVE_WINE, CartActions.getCartProperties(response.body()));
                }
            } else {
                CartActions.handleError(activity, response);
            }
        }
        // This call sits outside the activity check, so the listener hears that the request ended
        // even when activity is null or the response failed.
        listener.onRequestFinished();
    }

    @Override
    public void onFailure(Call<CartBackend> call, Throwable t) {
        CartActions.showError(activity);
        listener.onRequestFinished();
    }

}
