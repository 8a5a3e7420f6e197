package app.checkout;

import android.app.Activity;

import app.support.CartActions;

import com.soltator.restmanager.vivinomodels.CartBackend;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to a coupon change: the updated cart goes to the screen and the summary, and the
 * shipping address is checked again; a refusal shows the server's message.
 */
public class UpdateCartCallback implements Callback<CartBackend> {
    public final CouponEntry couponEntry;
    public final CartActions.CartItem cartItem;

    public UpdateCartCallback(CouponEntry couponEntry, CartActions.CartItem cartItem) {
        this.couponEntry = couponEntry;
        this.cartItem = cartItem;
    }

    @Override public void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
        if (response.isSuccessful() && response.body() != null) {
            couponEntry.clear();
            cartItem.onCartUpdated(response.body());
            couponEntry.bind(response.body());
            couponEntry.listener.revalidateShippingAddress();
        } else {
            CartActions.handleError((Activity) couponEntry.codeEditText.getContext(), response);
        }
        cartItem.onRequestFinished();
    }

    @Override public void onFailure(Call<CartBackend> call, Throwable t) {
        CartActions.showError((Activity) couponEntry.codeEditText.getContext());
        cartItem.onRequestFinished();
    }
}
