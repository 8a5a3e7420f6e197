/*
 * Lists the remote-config overrides loaded once at construction, one vertical row per key showing
 * its key above its value. Keys are copied into a list so positions are stable, while values are
 * read from the loaded map at bind time. Taps go to a ClickDispatcher built with this adapter and
 * the holder, and getKey maps the holder's position back to the override key. The adapter does not
 * reload by itself, so the list keeps its construction-time contents until a new adapter is made.
 */
package tasks;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.clicklisteners.ClickDispatcher;
import app.support.RemoteConfigTweaks;

/**
 * The remote-config flags with a local override, one row each (key and value); a tap drops that
 * override.
 */
public class FeatureFlagAdapter extends RecyclerView.Adapter<FeatureFlagAdapter.FeatureFlagViewHolder> {
    private final List<String> keys = new ArrayList<>();
    private final Map<String, String> overrides;

    public FeatureFlagAdapter() {
        overrides = RemoteConfigTweaks.getInstance().loadOverrides();
        // Row order follows the map's key iteration order at this moment.
        keys.addAll(overrides.keySet());
    }

    public String getKey(int position) {
        return keys.get(position);
    }

    @Override
    public FeatureFlagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        return new FeatureFlagViewHolder(row);
    }

    @Override
    public void onBindViewHolder(FeatureFlagViewHolder holder, int position) {
        holder.keyView.setText(keys.get(position));
        holder.valueView.setText(overrides.get(keys.get(position)));
        // A new dispatcher is set on each bind, so a recycled row never keeps the previous row's
        // listener.
        holder.itemView.setOnClickListener(new ClickDispatcher(this, holder));
    }

    @Override
    public int getItemCount() {
        return keys.size();
    }

    public static class FeatureFlagViewHolder extends RecyclerView.ViewHolder {
        public final TextView keyView;
        public final TextView valueView;

        /**
         * The row is built in code, not inflated: a vertical LinearLayout with the key TextView
         * added first, then the value.
         */
        public FeatureFlagViewHolder(LinearLayout row) {
            super(row);
            keyView = new TextView(row.getContext());
            valueView = new TextView(row.getContext());
            row.addView(keyView);
            row.addView(valueView);
        }
    }
}
