package app.cart;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The cart list's footer with its "select all" box: shown ticked when every wine is selected,
 * while selecting is possible.
 */
public class CartFooterSection {
    public final RecyclerView.Adapter adapter;
    public boolean selectionEnabled;
    public boolean hasSelection;
    public boolean selected;

    public CartFooterSection(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }
}
