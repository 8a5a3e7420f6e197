/*
 * Inflates the fixed empty-cart layout without attaching it to the container. It reads no
 * arguments and keeps no state.
 */
package com.soltator.marketsection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Shown when there is no cart.
 */
public class ShoppingCartEmptyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shopping_cart_empty, container, false);
    }
}
