/*
 * Lists US states from two parallel string-array resources in a RecyclerView and returns the code
 * of the tapped state. onCreate pairs codes with names into single-entry maps in destinations and
 * hands that same list to ShippingDestinationAdapter. It also stacks a hidden ProgressBar over the
 * list in a FrameLayout. Each row's click goes to a ClickDispatcher holding the adapter and that
 * row's holder, and selectDestination sets the "stateCode" result and finishes.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.clicklisteners.ClickDispatcher;
import soltator.web.app.R;

/**
 * Picks the state to ship to in the country of the "countryCode" extra; the chosen state code goes
 * back as the "stateCode" result. When the country is the user's own, the carts are moved to the
 * state first (see ClickDispatcher).
 */
public class SelectShippingDestinationActivity extends BaseActivity {
    public String countryCode;
    public String source;
    public boolean stateCodeVerified;
    public View progressView;
    /** One map a destination, holding its code and its name. */
    public List<Map<String, String>> destinations = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        countryCode = getIntent().getStringExtra("countryCode");
        source = getIntent().getStringExtra("source");
        String[] codes = getResources().getStringArray(R.array.us_state_codes);
        String[] names = getResources().getStringArray(R.array.us_states);
        // The loop stops at the shorter array. With 51 codes and 50 names only 50 pairs are made,
        // so a length mismatch drops the trailing entries instead of throwing.
        for (int i = 0; i < codes.length && i < names.length; i++) {
            // Each entry is an immutable one-entry map from code to name, and onBindViewHolder
            // reads the name back as the map's only value.
            destinations.add(Collections.singletonMap(codes[i], names[i]));
        }
        FrameLayout content = new FrameLayout(this);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        ShippingDestinationAdapter adapter = new ShippingDestinationAdapter(this);
        // The adapter is given the activity's list itself, so later changes to destinations show
        // in the rows once the adapter is notified.
        adapter.destinations = destinations;
        list.setAdapter(adapter);
        content.addView(list);
        progressView = new ProgressBar(this);
        progressView.setVisibility(View.GONE);
        // The spinner is sized WRAP_CONTENT and centred so it sits over the middle of the list
        // instead of filling the frame. It stays GONE until something makes it visible.
        content.addView(progressView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        setContentView(content);
    }

    /** The destinations, one name a row. */
    public static class ShippingDestinationAdapter extends RecyclerView.Adapter<ShippingDestinationAdapter.ShippingDestinationViewHolder> {
        public final SelectShippingDestinationActivity activity;
        public List<Map<String, String>> destinations = new ArrayList<>();

        public ShippingDestinationAdapter(SelectShippingDestinationActivity activity) {
            this.activity = activity;
        }

        /** Ends the screen with the chosen state code. */
        public void selectDestination(String stateCode) {
            // setResult comes before finish so the code is part of the result the caller receives.
            activity.setResult(RESULT_OK, new Intent().putExtra("stateCode", stateCode));
            activity.finish();
        }

        @Override
        public ShippingDestinationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ShippingDestinationViewHolder(new TextView(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(ShippingDestinationViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(destinations.get(position).values().iterator().next());
            // A new ClickDispatcher is made on each bind, pairing this adapter with the holder
            // being bound.
            holder.itemView.setOnClickListener(new ClickDispatcher(this, holder));
        }

        @Override
        public int getItemCount() {
            return destinations.size();
        }

        public static class ShippingDestinationViewHolder extends RecyclerView.ViewHolder {
            public ShippingDestinationViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
