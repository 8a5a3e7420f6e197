/*
 * Lists the carts held in AddressResultHolder.results, one text row each with the merchant name
 * and the bottle count. Tapping a row opens ShoppingCartActivity with that cart's id. The carts
 * are copied once, when the view is built, so later changes to the carts show only when the view
 * is recreated.
 */
package com.soltator.marketsection;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soltator.marketsection.activities.ShoppingCartActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.ArrayList;

import app.support.AddressResultHolder;
import app.wine.detail.ActionClickListener;

/**
 * One row per stored cart (merchant and bottles); a row opens that cart. Browse returns to the
 * market.
 */
public class ShoppingCartsOverviewFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_shopping_carts_overview, container, false);
        LinearLayout cartList = root.findViewById(R.id.cart_list);
        ArrayList<CartBackend> carts;
        synchronized (AddressResultHolder.results) {
            // Copying under the holder's lock lets the rows be built without holding it.
            carts = new ArrayList<>(AddressResultHolder.results);
        }
        for (final CartBackend cart : carts) {
            TextView row = (TextView) inflater.inflate(R.layout.shopping_carts_overview_row, cartList, false);
            // The bottle count both picks the plural form and fills a format argument. A cart
            // without a merchant shows an empty name.
            row.setText(getResources().getQuantityString(R.plurals.cart_row, cart.total_bottle_count,
                    cart.merchant != null ? cart.merchant.getName() : "", cart.total_bottle_count));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), ShoppingCartActivity.class);
                    // Each listener keeps its own final cart, so every row opens the cart it
                    // shows.
                    intent.putExtra("ARG_SHOPPING_CART_ID", cart.id);
                    startActivity(intent);
                }
            });
            cartList.addView(row);
        }
        // The browse button's action is handled by ActionClickListener with this fragment.
        root.findViewById(R.id.browse_market).setOnClickListener(new ActionClickListener(this));
        return root;
    }
}
