package bindings;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.FancyPriceView;
import com.soltator.views.R;

/** A wine row of a band: its price, the "good price" note and the sold-out label (views price_display, good_price_description, sold_out). */
public class BandHolder extends RecyclerView.ViewHolder {
    public final FancyPriceView priceDisplay;
    public final TextView goodPriceDescription;
    public final TextView soldOut;

    public BandHolder(View itemView) {
        super(itemView);
        priceDisplay = itemView.findViewById(R.id.price_display);
        goodPriceDescription = itemView.findViewById(R.id.good_price_description);
        soldOut = itemView.findViewById(R.id.sold_out);
    }
}
