/*
 * Inflates a header and a RecyclerView whose inline adapter binds each WineListItem from items
 * into an item_wine_row view. The host activity is cast to Host each time the view is created.
 * Header taps go to a MultiClickListener and row taps go to an ActionClickListener, both given
 * this fragment.
 */
package adventures;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.wine_adventure.R;

import java.util.ArrayList;
import java.util.List;

import app.support.ActionClickListener;
import app.ui.settings.MultiClickListener;
import winelist.WineListItem;

/** The wines of an adventure step; its header hands taps to the hosting screen. */
public class AdventureFragment extends Fragment {
    /** The screen hosting the adventure. */
    public interface Host {
        void handleClick();
    }

    public Host host;
    /**
     * Read by the inline adapter at bind time; nothing here notifies the adapter when this list
     * changes.
     */
    public final List<WineListItem> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An activity that does not implement Host fails here with ClassCastException.
        host = (Host) requireActivity();
        View view = inflater.inflate(R.layout.fragment_adventure, container, false);
        view.findViewById(R.id.adventure_header).setOnClickListener(new MultiClickListener(this));
        RecyclerView list = view.findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wine_row, parent, false)) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                items.get(position).bind(holder);
                holder.itemView.setOnClickListener(new ActionClickListener(AdventureFragment.this, holder));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        return view;
    }
}
