/*
 * Picks the cart to show from the launch extras. With no cart id, a snapshot of the carts held in
 * AddressResultHolder.results goes synchronously to a TaskRunnable with a CartsCallback. With an
 * id, the cart is fetched in the background through AddressResultHolder.runAsync and saved on
 * success. showCart then loads the address format for the cart's shipping country before building
 * the screen. Each load first hides the retry button and shows the progress view. A failed fetch
 * hides the progress view and brings back the retry button.
 */
package com.soltator.marketsection.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.ApiClient;

import java.io.IOException;
import java.util.ArrayList;

import app.support.AddressResultHolder;
import app.support.TaskRunnable;
import market.callbacks.ClickHandler;
import retrofit2.Response;

/**
 * The shopping cart. With ARG_SHOPPING_CART_ID that cart is loaded from the server; without it
 * the stored carts pick the screen (one cart, the overview, or the empty cart).
 */
public class ShoppingCartActivity extends BaseActivity {

    public ActionBar actionBar;
    public long cartId;
    public String cartSource;
    public View progressView;
    public View retryButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        progressView = findViewById(R.id.progressBarContainer);
        retryButton = findViewById(R.id.btnRetry);
        retryButton.setOnClickListener(new ClickHandler(this));
        // An absent extra gives 0, which loadCart treats as "no specific cart".
        cartId = getIntent().getLongExtra("ARG_SHOPPING_CART_ID", 0L);
        cartSource = getIntent().getStringExtra("ARG_SOURCE");
        loadCart(cartId, cartSource);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the progress container when loading is true and removes it from layout when false;
     * showLoading only forwards here.
     */
    public void setLoading(boolean loading) {
        progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public void showLoading(boolean loading) {
        setLoading(loading);
    }

    public void loadCart(final long id, String source) {
        retryButton.setVisibility(View.GONE);
        setLoading(true);
        // The list is copied while holding its lock, so the task reads a fixed snapshot even if
        // another thread changes the shared list.
        if (id == 0L) {
            ArrayList<CartBackend> carts;
            synchronized (AddressResultHolder.results) {
                carts = new ArrayList<>(AddressResultHolder.results);
            }
            new market.callbacks.TaskRunnable(new CartsCallback(this), carts).run();
            return;
        }
        // The blocking execute() call runs off the main thread here; only the result is posted
        // back.
        AddressResultHolder.runAsync(new Runnable() {
            @Override
            public void run() {
                CartBackend cart = null;
                try {
                    Response<CartBackend> response = ApiClient.getInstance().getService().getCart(id).execute();
                    // Retrofit gives a null body for an unsuccessful HTTP reply, so a network
                    // error and a server error both end up as a null cart.
                    cart = response.body();
                } catch (IOException e) {
                    cart = null;
                }
                final CartBackend loaded = cart;
                // Only a cart that was actually received is saved in the holder.
                if (loaded != null) {
                    AddressResultHolder.saveCart(loaded);
                }
                // View changes must run on the main thread, which is why both outcomes are posted
                // with runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded == null) {
                            setLoading(false);
                            retryButton.setVisibility(View.VISIBLE);
                            CoreApplication.showToast(R.string.no_internet_connection);
                        } else {
                            // Whether the merchant is offered comes from ARG_OFFER_MERCHANT and
                            // defaults to false.
                            showCart(loaded, getIntent().getBooleanExtra("ARG_OFFER_MERCHANT", false));
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows the cart once the ship-to rules of its country are known.
     */
    public void showCart(final CartBackend cart, final boolean offerMerchant) {
        // Both callback paths go on to build the cart; ship_to is null when the lookup fails or
        // returns no format.
        AddressResultHolder.fetchAddressFormat(this, cart.shipping_country, new AddressResultHolder.AddressCallback() {
            @Override
            public void onAddressFormatLoaded(AddressFormat addressFormat) {
                new TaskRunnable(new CartLoadListener(ShoppingCartActivity.this), cart, offerMerchant, addressFormat != null ? addressFormat.ship_to : null).run();
            }

            @Override
            public void onAddressLookupError(String from, String error) {
                new TaskRunnable(new CartLoadListener(ShoppingCartActivity.this), cart, offerMerchant, null).run();
            }
        });
    }

    /**
     * Holds only the activity reference, for the TaskRunnable that receives the stored carts.
     */
    public static final class CartsCallback {
        public final ShoppingCartActivity outer;

        public CartsCallback(ShoppingCartActivity outer) {
            this.outer = outer;
        }
    }

    /**
     * Holds only the activity reference, for the TaskRunnable that builds the screen of one cart.
     */
    public static final class CartLoadListener {
        public final ShoppingCartActivity outer;

        public CartLoadListener(ShoppingCartActivity outer) {
            this.outer = outer;
        }
    }
}
