package app.wine.detail;

import android.view.View;

/**
 * The style card's title block: opens the style page with its description shut.
 */
public class StyleTitleClickListener implements View.OnClickListener {
    public final WineStyleCardAdapter owner;
    public final WineStyleCardAdapter.WineStyleViewHolder viewHolder;

    public StyleTitleClickListener(WineStyleCardAdapter owner, WineStyleCardAdapter.WineStyleViewHolder viewHolder) {
        this.owner = owner;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        WineStyleCardAdapter.openStylePageDetail(owner, false);
    }
}
