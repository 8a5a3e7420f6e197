package winelist;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import app.support.DialogHelper;
import app.support.PriceAvailabilityHelper;
import soltator.web.app.R;

import android.widget.TextView;

/**
 * A wine row of a search result list: the vintage shown and, when known, its price.
 */
public class WineListItem {

    /** Told whether a request for the row's vintage got an answer. */
    public interface Listener {
        void onResult(boolean success);
    }

    public final Vintage vintage;
    public PriceAvailabilityResponse.Price price;

    public WineListItem(Vintage vintage, PriceAvailabilityResponse.Price price) {
        this.vintage = vintage;
        this.price = price;
    }

    /** The wine's id (the list's rows are wines). */
    public long getId() {
        return vintage.getWine_id() != null ? vintage.getWine_id() : vintage.getId();
    }

    /** Opens the row: runs the listener that opens its wine page. */
    public void open(DialogHelper.Listener listener) {
        listener.onSuccess();
    }

    public PriceAvailabilityResponse.Price getPrice() {
        return price;
    }

    /** Opens this row with the list's opener. */
    public void open(Runnable opener) {
        opener.run();
    }

    public void bind(RecyclerView.ViewHolder holder) {
        Wine wine = vintage.getLocal_wine();
        Winery winery = wine != null ? wine.getLocal_winery() : null;
        String name = wine != null ? wine.getName() : "";
        if (vintage.getYear() != null) {
            name = name + " " + vintage.getYear();
        }
        if (price != null && price.amount != null) {
            name = name + "  " + PriceAvailabilityHelper.formatPrice(price.amount, price.currency);
        }
        ((TextView) holder.itemView.findViewById(R.id.winery_name)).setText(winery != null ? winery.getName() : "");
        ((TextView) holder.itemView.findViewById(R.id.wine_name)).setText(name);
    }
}
