/*
 * Builds a searchable list of place names from the "places" extra, treating a missing extra as an
 * empty list, and returns selectedText as the "scannedAt" result when the user backs out. Taps
 * travel from each row to the adapter's listener, which onCreate sets to a CallbackDispatcher
 * holding this activity. The SearchView is made in code and becomes the whole content view once
 * its adapter is attached.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lapism.searchview.SearchView;
import com.lapism.searchview.a_2;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.CallbackDispatcher;
import soltator.web.app.R;

/**
 * Picks where a wine was scanned from the places in the "places" extra; the choice goes back as
 * the "scannedAt" result.
 */
public class ScannedAtActivity extends BaseActivity {
    public String selectedText;
    public SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchView = new SearchView(this, null, 0);
        List<String> places = getIntent().getStringArrayListExtra("places");
        PlaceAdapter adapter = new PlaceAdapter(places != null ? places : new ArrayList<>());
        adapter.a = new CallbackDispatcher(this);
        searchView.setAdapter(adapter);
        setContentView(searchView);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed() because the default back handling
        // finishes the activity, and a result set after finishing would not reach the caller.
        setResult(RESULT_OK, new Intent().putExtra("scannedAt", selectedText));
        super.onBackPressed();
    }

    /** One row per place; a tap goes to the adapter's listener. */
    static final class PlaceAdapter extends a_2 {
        private final List<String> places;

        PlaceAdapter(List<String> places) {
            this.places = places;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // Each row gets the id R.id.textView_item_text, so a lookup of that id inside a row
            // finds its text.
            row.setId(R.id.textView_item_text);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(places.get(position));
            // getAdapterPosition() is read when the tap happens rather than at bind time, so the
            // position stays current if rows move after binding.
            holder.itemView.setOnClickListener(v -> a.onItemClick(v, holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return places.size();
        }
    }
}
