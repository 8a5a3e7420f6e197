package app.cart;

import android.content.Context;
import android.content.Intent;

import com.soltator.marketsection.activities.ShoppingCartActivity;

/**
 * Opens a shopping cart screen.
 */
public final class CartNavigator {

    private CartNavigator() {
    }

    /** Starts ShoppingCartActivity for the cart; source, when given, is the screen it was opened from. */
    public static void openCart(String source, Context context, long cartId) {
        Intent intent = new Intent(context, ShoppingCartActivity.class);
        intent.putExtra("ARG_SHOPPING_CART_ID", cartId);
        intent.putExtra("ARG_SOURCE", source);
        context.startActivity(intent);
    }
}
