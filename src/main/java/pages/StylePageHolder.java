/*
 * Puts a wine style's name into a TextView row and stores the style on the holder. The single
 * click handler attached at construction receives the holder itself, so a tap uses the style bound
 * most recently.
 */
package pages;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.WineStyle;

import market.callbacks.ClickHandler;

/** A wine style row; tapping it opens the style's page. */
public class StylePageHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public WineStyle style;

    public StylePageHolder(TextView itemView) {
        super(itemView);
        this.context = itemView.getContext();
        itemView.setOnClickListener(new ClickHandler(this));
    }

    public void bind(WineStyle style) {
        this.style = style;
        ((TextView) itemView).setText(style.getName());
    }
}
