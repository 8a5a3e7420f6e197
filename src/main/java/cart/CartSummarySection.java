package cart;

import android.view.View;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.CartBackend;

/** A cart's summary under a list (view cart_summary_total): its bottles and total. */
public class CartSummarySection {
    /** The screen showing the summary, which leads on to the cart. */
    public interface CartSummaryListener {
    }

    public final View root;

    public CartSummarySection(View root) {
        this.root = root;
    }

    public void bind(CartBackend cart) {
        TextView total = root.findViewById(R.id.cart_summary_total);
        String amount = cart.total_amount == null ? "" : (cart.currency != null ? cart.currency.getSymbol(CoreApplication.locale) + " " : "") + cart.total_amount.toPlainString();
        total.setText(root.getContext().getResources().getQuantityString(R.plurals.cart_summary_bottles, cart.total_bottle_count, cart.total_bottle_count, amount));
    }
}
