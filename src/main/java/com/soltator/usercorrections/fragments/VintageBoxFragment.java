/*
 * Shows a vertical RecyclerView backed by one VintageBoxAdapter that is created with the fragment.
 * Each row inflates wine_list_row and asks its WineListItem to bind itself to the holder. The
 * items and hasLabelScan fields are public for other code to set.
 */
package com.soltator.usercorrections.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;
import winelist.WineListItem;

/**
 * A list of wines to choose from on the wine correction screens; subclasses fill the adapter.
 */
public class VintageBoxFragment extends Fragment {
    /**
     * Created once per fragment instance and reused by every view from onCreateView, so the items
     * survive view recreation.
     */
    public final VintageBoxAdapter adapter = new VintageBoxAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /** The wines as rows; hasLabelScan tells whether the corrected entry came from a label scan. */
    public static class VintageBoxAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The row count and the binding order come straight from this list: binding position p
         * calls items.get(p).bind.
         */
        public List<WineListItem> items = new ArrayList<>();
        public boolean hasLabelScan;

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An anonymous subclass, because RecyclerView.ViewHolder is abstract. The holder adds
            // no fields, so bind gets only the inflated row through it.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wine_list_row, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            items.get(position).bind(holder);
        }
    }
}
