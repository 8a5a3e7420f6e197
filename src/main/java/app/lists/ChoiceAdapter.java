/*
 * Shows one radio button per integer value and keeps the picked value, not its position. The check
 * state is recomputed on every bind, so scrolling recycled rows cannot leave a stale tick. Each
 * button's click goes to an ActionClickListener built from this adapter and the row's holder. The
 * context is expected to be the ChoiceListener that hears the picked value.
 */
package app.lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.wine_adventure.R;

import java.util.List;

import app.support.ActionClickListener;

/**
 * Single choice among values, one radio button each; the context (a ChoiceListener) hears the
 * picked value.
 */
public class ChoiceAdapter extends RecyclerView.Adapter<ChoiceAdapter.ChoiceViewHolder> {
    public static class ChoiceViewHolder extends RecyclerView.ViewHolder {
        public final RadioButton radioButton;

        public ChoiceViewHolder(RadioButton itemView) {
            super(itemView);
            radioButton = itemView;
        }
    }

    public final Context context;
    public final List<Integer> choices;
    /**
     * This holds a value from choices, not an index. A value that appears nowhere in the list
     * leaves every button unchecked.
     */
    public int selected;

    public ChoiceAdapter(Context context, List<Integer> choices, int selected) {
        this.context = context;
        this.choices = choices;
        this.selected = selected;
    }

    @Override
    public int getItemCount() {
        return choices.size();
    }

    @Override
    public ChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChoiceViewHolder((RadioButton) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(ChoiceViewHolder holder, int position) {
        int value = choices.get(position);
        holder.radioButton.setText(String.valueOf(value));
        // The match is by value, so if choices holds the same number twice, both of those rows
        // show checked.
        holder.radioButton.setChecked(value == selected);
        // The listener is replaced on each bind, so it always refers to the holder now showing
        // this row.
        holder.radioButton.setOnClickListener(new ActionClickListener(this, holder));
    }
}
