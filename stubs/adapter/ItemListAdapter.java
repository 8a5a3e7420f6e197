// Stand-in for the case SDK's item list adapter (SDK not served): a list of feed items shown through an item factory.
package adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import feeditems.FeedItemFactory;

import options.AdapterOption;

import java.util.ArrayList;
import java.util.List;

public class ItemListAdapter {
    public static class Builder {
        public FeedItemFactory itemFactory;
        public AdapterOption option;

        public ItemListAdapter build() {
            return new ItemListAdapter(itemFactory, option);
        }
    }

    public final List<Object> items;
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    private ItemListAdapter(final FeedItemFactory itemFactory, AdapterOption option) {
        items = new ArrayList<>(option.initialCapacity);
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return itemFactory.createViewHolder(parent);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                itemFactory.bind(holder, items.get(position));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
    }

    public void add(Object item) {
        items.add(item);
        adapter.notifyItemInserted(items.size() - 1);
    }

    public int getItemCount() {
        return items.size();
    }
}
