/*
 * Keeps two parallel lists, one of title and subtitle pairs and one of click listeners, which add
 * fills together and clear empties together, so index i of each describes row i. Binding fills the
 * two standard text views, and it hides the subtitle when it is null.
 */
package app.wine.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of two lines (android.R.layout.simple_list_item_2) for the screens a wine page opens: the
 * winery page, the user's related log entries and the style rank; a row with a click opens it.
 */
public class TextRowAdapter extends RecyclerView.Adapter<TextRowAdapter.RowHolder> {
    /**
     * Each entry is a two-element array: index 0 is the title and index 1 the subtitle, which may
     * be null.
     */
    public final List<CharSequence[]> rows = new ArrayList<>();
    public final List<View.OnClickListener> clicks = new ArrayList<>();

    public void add(CharSequence title, CharSequence subtitle, View.OnClickListener click) {
        rows.add(new CharSequence[]{title, subtitle});
        // Both lists grow in the same call so their indexes stay aligned; getItemCount reads only
        // rows.
        clicks.add(click);
    }

    public void clear() {
        rows.clear();
        clicks.clear();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        holder.title.setText(rows.get(position)[0]);
        holder.subtitle.setText(rows.get(position)[1]);
        // A null subtitle sets text2 to GONE so the row shows one line, and a later bind with a
        // subtitle sets it back to VISIBLE, which matters because holders are reused.
        holder.subtitle.setVisibility(rows.get(position)[1] != null ? View.VISIBLE : View.GONE);
        // The listener is set even when it is null, which replaces any listener left by the
        // holder's last row.
        holder.itemView.setOnClickListener(clicks.get(position));
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView subtitle;

        public RowHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(android.R.id.text1);
            subtitle = itemView.findViewById(android.R.id.text2);
        }
    }
}
