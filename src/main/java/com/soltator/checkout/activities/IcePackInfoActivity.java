/*
 * Wires the ice-pack screen's two buttons: close goes to ActionClickListener and accept goes to a
 * ClickDispatcher that holds the cart.
 */
package com.soltator.checkout.activities;

import android.os.Bundle;

import com.soltator.activities.BaseActivity;
import com.soltator.checkout.R;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.support.AddressResultHolder;
import app.wine.detail.ActionClickListener;
import app.wine.detail.ClickDispatcher;

/**
 * Explains ice packs for the cart in ARG_SHOPPING_CART_ID. Accepting returns RESULT_OK with
 * ARG_ICE_PACK_ACCEPTED; closing returns nothing.
 */
public class IcePackInfoActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ice_pack_info);
        // A missing extra looks up id 0.
        CartBackend cart = AddressResultHolder.getCart(getIntent().getLongExtra("ARG_SHOPPING_CART_ID", 0L));
        findViewById(R.id.close).setOnClickListener(new ActionClickListener(this));
        // When no cart is found, accept gets no listener, so tapping it does nothing.
        if (cart != null) {
            findViewById(R.id.accept).setOnClickListener(new ClickDispatcher(this, cart));
        }
    }
}
