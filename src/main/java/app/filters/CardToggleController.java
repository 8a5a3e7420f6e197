/*
 * One switch row of a sectioned host. It keeps a title and a checked state and redraws the switch
 * from them on each bind. Changes go to a CheckedChangeListener given this controller.
 */
package app.filters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import adapters.AdapterHost;
import adapters.BaseRecyclerAdapter;

import app.callbacks3.CheckedChangeListener;

import soltator.web.app.R;

/**
 * A row with a switch that changes which options the section below it shows.
 */
public class CardToggleController extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    /** Told about the switch through CheckedChangeListener. */
    public interface Listener {
    }

    public final String title;
    /**
     * Mutable because it holds the switch's current state; each bind redraws the switch from it.
     */
    public boolean checked;
    public final Listener dispatcher;

    public CardToggleController(AdapterHost host, String title, boolean checked, Listener dispatcher) {
        super(host);
        this.title = title;
        this.checked = checked;
        this.dispatcher = dispatcher;
    }

    @Override
    public int getVisibleItemCount() {
        // Always one row, whatever the switch state.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_switch_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CompoundButton toggle = (CompoundButton) viewHolder.itemView.findViewById(R.id.filter_switch);
        // The old listener is detached first because setChecked fires it; otherwise rebinding a
        // recycled row would report a change the user never made.
        toggle.setOnCheckedChangeListener(null);
        toggle.setText(title);
        toggle.setChecked(checked);
        // Attached last, after the state is set, so only the user's later changes reach it.
        toggle.setOnCheckedChangeListener(new CheckedChangeListener(this));
    }
}
