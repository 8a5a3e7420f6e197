package com.soltator.marketsection;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soltator.checkout.activities.OrderSummaryIntermediateActivity;
import com.soltator.jsonModels.ShipTo;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.ApiClient;

import app.checkout.CouponEntry;
import app.support.AddressResultHolder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One shopping cart (argument ARG_SHOPPING_CART_ID): its bottles and total, and the way to
 * checkout, and where it ships (the state or zip that the country's ship_to, ARG_SHIP_TO, names).
 * A changed item reloads the cart.
 */
public class ShoppingCartFragment extends Fragment {
    public long cartId;
    public CartBackend cart;
    public TextView summaryView;
    /** The country's ship_to rules (ARG_SHIP_TO), null when the country has no address format. */
    public ShipTo shipTo;
    public TextView shipToView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shopping_cart, container, false);
        cartId = requireArguments().getLong("ARG_SHOPPING_CART_ID");
        summaryView = view.findViewById(R.id.cart_summary);
        shipToView = view.findViewById(R.id.cart_ship_to);
        shipTo = (ShipTo) requireArguments().getSerializable("ARG_SHIP_TO");
        view.findViewById(R.id.checkout_button).setOnClickListener(button -> {
            Intent intent = new Intent(getContext(), OrderSummaryIntermediateActivity.class);
            intent.putExtra("ARG_SHOPPING_CART_ID", cartId);
            startActivity(intent);
        });
        cart = AddressResultHolder.getCart(cartId);
        bindCart();
        return view;
    }

    public void bindCart() {
        if (cart != null && summaryView != null) {
            String total = cart.total_amount != null ? (cart.currency != null ? cart.currency.getSymbol() : "") + cart.total_amount.toPlainString() : "";
            summaryView.setText(getString(R.string.cart_summary, cart.total_bottle_count, total));
            shipToView.setText(getString(R.string.cart_ship_to, CouponEntry.CartSummary.destination(cart, shipTo)));
        }
    }

    /** An item of the cart changed: the cart is read again. */
    public void handleCartItemChanged(Long id) {
        ApiClient.getInstance().getService().getCart(cartId).enqueue(new Callback<CartBackend>() {
            @Override
            public void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
                if (response.isSuccessful() && response.body() != null && isAdded()) {
                    cart = response.body();
                    AddressResultHolder.updateCart(cart);
                    bindCart();
                }
            }

            @Override
            public void onFailure(Call<CartBackend> call, Throwable cause) {
            }
        });
    }
}
