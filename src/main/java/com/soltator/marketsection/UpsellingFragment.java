/*
 * Looks up the cart by id in AddressResultHolder and, when it is found, binds its summary and
 * lists the merchant's wines through a MerchantAdapter. The adapter's loaded vintages arrive
 * through onMerchantVintagesLoaded, which refreshes the list on the UI thread. The summary button
 * first runs ClickHandler with this fragment as listener, then opens ShoppingCartActivity for the
 * same cart id.
 */
package com.soltator.marketsection;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.activities.ShoppingCartActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.support.AddressResultHolder;
import app.market.MarketCallback;
import bands.MerchantAdapter;
import market.callbacks.ClickHandler;
import cart.CartSummarySection;

/**
 * After a wine goes into a cart (argument ARG_SHOPPING_CART_ID): more wines from the cart's
 * merchant, and the cart's summary, whose button opens the cart.
 */
public class UpsellingFragment extends Fragment implements CartSummarySection.CartSummaryListener, MarketCallback {
    public FragmentActivity activity;
    public CartBackend shoppingCart;
    public MerchantAdapter merchantAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upselling, container, false);
        activity = requireActivity();
        long cartId = requireArguments().getLong("ARG_SHOPPING_CART_ID");
        // Null when the holder has no such cart; then the summary and the list stay unbound, and
        // only the button works.
        shoppingCart = AddressResultHolder.getCart(cartId);
        CartSummarySection summary = new CartSummarySection(view.findViewById(R.id.cart_summary));
        view.findViewById(R.id.cart_summary_button).setOnClickListener(button -> {
            // The cast selects the CartSummaryListener role, because the fragment also implements
            // MarketCallback.
            new ClickHandler((CartSummarySection.CartSummaryListener) this).onClick(button);
            Intent intent = new Intent(activity, ShoppingCartActivity.class);
            intent.putExtra("ARG_SHOPPING_CART_ID", cartId);
            startActivity(intent);
        });
        if (shoppingCart != null) {
            summary.bind(shoppingCart);
            // This fragment is passed as the MarketCallback that is told when the merchant's
            // vintages have loaded.
            merchantAdapter = new MerchantAdapter(activity, shoppingCart.merchant_id, this);
            RecyclerView list = view.findViewById(R.id.recycler_view);
            list.setLayoutManager(new LinearLayoutManager(activity));
            list.setAdapter(merchantAdapter);
        }
        return view;
    }

    @Override
    public void onMerchantVintagesLoaded() {
        // The callback may come off the main thread, so the refresh is posted to the UI thread.
        // merchantAdapter is set only when the cart was found.
        activity.runOnUiThread(() -> merchantAdapter.notifyDataSetChanged());
    }
}
