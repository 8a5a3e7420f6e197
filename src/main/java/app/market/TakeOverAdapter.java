/*
 * Wraps a banner list adapter that shows one text row per entry. Each row has a banner type and an
 * item, kept in two parallel lists. A row's text is the banner's question when the item is a
 * Banner, and the item's string form otherwise.
 */
package app.market;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.Banner;
import com.soltator.marketsection.R;

import java.util.ArrayList;
import java.util.List;

import banners.BannerType;

/** Puts a takeover that answered on explore into explore's list (adapter), at the top. */
public class TakeOverAdapter {
    /** A list of banner rows by banner type. */
    public static class BannerList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final RecyclerView recyclerView;
        /**
         * types and items are parallel: index i of each describes the same row, so they must only
         * change together, as insertItem does.
         */
        public final List<BannerType> types = new ArrayList<>();
        public final List<Object> items = new ArrayList<>();

        public BannerList(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        /**
         * Position 0 puts the row at the top. A position outside 0 to size throws
         * IndexOutOfBoundsException from types.add, before either list has changed.
         */
        public void insertItem(int position, BannerType type, Object item) {
            types.add(position, type);
            items.add(position, item);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wine_club_section, parent, false)) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Object item = items.get(position);
            ((TextView) holder.itemView).setText(item instanceof Banner ? ((Banner) item).question : String.valueOf(item));
        }
    }

    public final BannerList adapter;

    public TakeOverAdapter(BannerList adapter) {
        this.adapter = adapter;
    }
}
