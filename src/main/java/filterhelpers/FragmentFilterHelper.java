/*
 * Shows every PillsNetwork constant as one row, in enum order. Binding sets the network's title
 * and wires a tap that casts the hosting fragment to NetworkHost and calls setNetwork with that
 * row's network. The fragment passed in must implement NetworkHost, or a tap throws
 * ClassCastException.
 */
package filterhelpers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import adapters.PillsAdapter;
import filters.FilterGroupBase;
import hosts.NetworkHost;
import soltator.web.app.R;

/**
 * The networks to find friends on, one row each, when the network pills are not shown; a tap
 * picks the network on the hosting fragment.
 */
public class FragmentFilterHelper extends FilterHelper {

    public final Fragment fragment;

    public FragmentFilterHelper(FilterGroupBase group, FragmentActivity activity, Fragment fragment, boolean active) {
        super(group, activity, active);
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        // One row per network constant, so adding a constant adds a row.
        return PillsAdapter.PillsNetwork.values().length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holder(parent, R.layout.find_friends_user_row);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Row position is the enum ordinal, because the rows follow values() in order.
        final PillsAdapter.PillsNetwork network = PillsAdapter.PillsNetwork.values()[position];
        ((TextView) holder.itemView).setText(network.titleRes);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((NetworkHost) fragment).setNetwork(network);
            }
        });
    }
}
