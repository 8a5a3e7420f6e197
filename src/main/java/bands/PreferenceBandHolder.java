package bands;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import market.callbacks.ClickHandler;

/** The taste profile band: tapping it opens the user's taste profile. */
public class PreferenceBandHolder extends RecyclerView.ViewHolder {
    public final Context context;

    public PreferenceBandHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        itemView.setOnClickListener(new ClickHandler(this));
    }
}
