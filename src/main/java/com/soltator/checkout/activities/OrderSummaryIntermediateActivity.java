/*
 * Loading screen that takes ARG_SHOPPING_CART_ID from the intent extras and runs a CartLoadTask
 * for that cart through AddressResultHolder.runAsync. With no extras at all, or with a cart id of
 * 0, it finishes straight away.
 */
package com.soltator.checkout.activities;

import android.os.Bundle;

import soltator.web.app.databinding.ActivityLoadingBinding;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.support.AddressResultHolder;

import com.soltator.activities.BaseActivity;

import loaders.CartLoadTask;

public class OrderSummaryIntermediateActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((ConstraintLayout) ActivityLoadingBinding.inflate(getLayoutInflater()).getRoot());

        Bundle extras = getIntent().getExtras();

        if (extras == null) {
            supportFinishAfterTransition();
            return;
        }

        long cartId = extras.getLong("ARG_SHOPPING_CART_ID");
        // getLong returns 0 when the key is absent, so this check covers both a missing id and an
        // explicit 0.
        if (cartId == 0) {
            supportFinishAfterTransition();
            return;
        }
        AddressResultHolder.runAsync(new CartLoadTask(this, cartId));
    }
}
