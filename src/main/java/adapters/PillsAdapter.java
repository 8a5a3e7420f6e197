/*
 * Shows one pill per PillsNetwork constant, in declaration order, and marks the pill equal to
 * selectedNetwork as selected. A tap does not change selectedNetwork here. It calls the fragment's
 * setNetwork with the tapped network, or with null when the tapped one is already selected. The
 * adapter itself never assigns selectedNetwork.
 */
package adapters;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.fragments.FindFriendsFragment;

import soltator.web.app.R;

/**
 * The row of social network pills on the find friends screen; a tap picks a network, a tap on the
 * picked one drops it.
 */
public class PillsAdapter extends RecyclerView.Adapter<PillsAdapter.PillHolder> {

    public enum PillsNetwork {
        FACEBOOK(R.string.network_facebook),
        GOOGLE(R.string.network_google),
        TWITTER(R.string.network_twitter);

        public final int titleRes;

        PillsNetwork(int titleRes) {
            this.titleRes = titleRes;
        }
    }

    public final FindFriendsFragment fragment;
    /**
     * Null means no network is chosen; it is read both when binding and at each tap.
     */
    public PillsNetwork selectedNetwork;

    public PillsAdapter(FindFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public PillHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView pill = new TextView(parent.getContext());
        int padding = parent.getResources().getDimensionPixelSize(R.dimen.pill_padding);
        // Horizontal padding is twice the vertical padding: a 6px dimension gives 12px left and
        // right and 6px top and bottom.
        pill.setPadding(padding * 2, padding, padding * 2, padding);
        pill.setGravity(Gravity.CENTER);
        return new PillHolder(pill);
    }

    @Override
    public void onBindViewHolder(@NonNull PillHolder holder, int position) {
        // The position maps straight to the enum ordinal, which matches getItemCount.
        final PillsNetwork network = PillsNetwork.values()[position];
        holder.title.setText(network.titleRes);
        holder.title.setSelected(network.equals(selectedNetwork));
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectedNetwork is read at tap time, not bind time, so the toggle uses the
                // current selection even on a row bound earlier.
                fragment.setNetwork(network.equals(selectedNetwork) ? null : network);
            }
        });
    }

    @Override
    public int getItemCount() {
        return PillsNetwork.values().length;
    }

    public static class PillHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public PillHolder(TextView title) {
            super(title);
            this.title = title;
        }
    }
}
