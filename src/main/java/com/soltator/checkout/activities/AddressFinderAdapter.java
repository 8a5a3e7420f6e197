/*
 * Shows address suggestions as one-line rows in a RecyclerView. setAddresses swaps in a new list
 * and lets DiffUtil compare it with the old one, so only changed rows are redrawn. Each bound row
 * gets a ClickDispatcher that holds this adapter and the row's holder.
 */
package com.soltator.checkout.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.AddressWSPayload;

import java.util.ArrayList;
import java.util.List;

import app.checkout.dispatch.AddressDiffCallback;
import app.wine.detail.ClickDispatcher;

/**
 * The address finder's suggestions; a tap is handled by ClickDispatcher for the listener's screen.
 */
public class AddressFinderAdapter extends RecyclerView.Adapter<AddressFinderAdapter.AddressFinderHolder> {
    /** The screen the suggestions belong to. */
    public interface Listener {
    }

    /**
     * Keeps the row's text view, android.R.id.text1 from the platform's simple_list_item_1 layout
     * that onCreateViewHolder inflates.
     */
    public static class AddressFinderHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public AddressFinderHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(android.R.id.text1);
        }
    }

    /**
     * setAddresses replaces this list rather than changing it; an edit made to it directly is not
     * diffed and updates no rows.
     */
    public List<AddressWSPayload> addresses = new ArrayList<>();
    public final Listener listener;

    public AddressFinderAdapter(Listener listener) {
        this.listener = listener;
    }

    /**
     * newAddresses must not be null, because getItemCount calls size() on whatever list this field
     * holds.
     */
    public void setAddresses(List<AddressWSPayload> newAddresses) {
        List<AddressWSPayload> oldAddresses = addresses;
        // The field is reassigned before the updates are dispatched, since the dispatched changes
        // make the RecyclerView count and bind rows from the new list.
        addresses = newAddresses;
        DiffUtil.calculateDiff(new AddressDiffCallback(this, oldAddresses, newAddresses)).dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    @Override
    public AddressFinderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressFinderHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(AddressFinderHolder holder, int position) {
        // A new click listener is attached on every bind, so a recycled holder always dispatches
        // for the address it currently shows.
        holder.text.setText(addresses.get(position).display_text);
        holder.itemView.setOnClickListener(new ClickDispatcher(this, holder));
    }
}
