package app.wine.detail;

import android.view.View;

/**
 * A style description on the card: opens the style page with the description expanded.
 */
public class DescriptionClickListener implements View.OnClickListener {
    public final WineStyleCardAdapter owner;

    public DescriptionClickListener(WineStyleCardAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        WineStyleCardAdapter.openStylePageDetail(owner, true);
    }
}
