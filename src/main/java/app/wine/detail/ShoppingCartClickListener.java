/*
 * Opens ShoppingCartActivity for the cart held in cartBackend. It passes the cart id under the
 * ARG_SHOPPING_CART_ID extra and launches from the host fragment's activity.
 */
package app.wine.detail;

import android.content.Intent;
import android.view.View;

import com.soltator.marketsection.activities.ShoppingCartActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;

public class ShoppingCartClickListener implements View.OnClickListener {
  public final CartBackend cartBackend;
  public final ReviewSection host;

  public ShoppingCartClickListener(final ReviewSection host, CartBackend cartBackend) {
    this.host = host;
    this.cartBackend = cartBackend;
  }

  @Override public void onClick(final View view) {
    // requireActivity throws IllegalStateException if the fragment is detached when the click
    // arrives.
    Intent intent = new Intent(host.fragment.requireActivity(), ShoppingCartActivity.class);
    intent.putExtra("ARG_SHOPPING_CART_ID", cartBackend.id);
    host.fragment.requireActivity().startActivity(intent);
  }
}
