package app.market;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the loaded prices of a list's vintages to the list's adapter.
 */
public class PriceAvailabilityLoader {

    /** An adapter that shows the prices of its vintages, keyed by vintage id. */
    public abstract static class PricedAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public Map<Long, PriceAvailabilityBackend> vintagePrices = new HashMap<>();

        public void refresh() {
            notifyDataSetChanged();
        }
    }

    public final PricedAdapter<?> adapter;

    public PriceAvailabilityLoader(PricedAdapter<?> adapter) {
        this.adapter = adapter;
    }
}
