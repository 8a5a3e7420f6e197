/*
 * Shows each vintage in items as one wine row, bound by a WineListItem. The list is public and
 * mutable, and the row count always follows its current size.
 */
package app.market;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;
import java.util.List;

import winelist.WineListItem;

/** Wines offered next to a cart, one row each (a row goes when the user signals against its wine). */
public class UpsellVintageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<Vintage> items = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(com.soltator.marketsection.R.layout.item_wine_row, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A new WineListItem is made on every bind from the vintage at this position, with null as
        // its second argument.
        new WineListItem(items.get(position), null).bind(holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
