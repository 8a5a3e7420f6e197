/*
 * Shows one row per FeatureFlag constant, in declaration order. Each row's text is the flag name,
 * with ": " and the override string appended when RemoteConfigTweaks returns one. The options menu
 * adds a single "Reset" item, and its click goes to MenuItemClickHandler.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks3.MenuItemClickHandler;
import app.support.FeatureFlag;
import app.support.RemoteConfigTweaks;

/** Debug screen: every tweak with the value that overrides it on this device; the menu clears the overrides. */
public class OverrideTweaksActivity extends AppCompatActivity {
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> tweaksAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // ViewHolder is abstract, so an empty anonymous subclass wraps the plain TextView that
            // forms the whole row.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The position indexes values() directly, and the item count uses the same array's
            // length, so row n always shows the nth constant.
            String name = FeatureFlag.values()[position].name();
            // A null override shows the bare name; a flag X with override "true" shows "X: true".
            String override = RemoteConfigTweaks.getInstance().getOverrideString(name);
            ((TextView) holder.itemView).setText(override == null ? name : name + ": " + override);
        }

        @Override
        public int getItemCount() {
            return FeatureFlag.values().length;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Override tweaks");
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(tweaksAdapter);
        setContentView(list);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item has no id, so its clicks are handled by the listener attached here.
        menu.add("Reset").setOnMenuItemClickListener(new MenuItemClickHandler(this));
        return super.onCreateOptionsMenu(menu);
    }
}
